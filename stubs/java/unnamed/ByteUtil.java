// Stand-in for the Play Services ads utility class (logging and result tracking), plain: writes to logcat.
package unnamed;

import android.content.Context;
import android.util.Log;

public final class ByteUtil {
    public static void log(String message) {
        Log.d("Ads", message);
    }

    public static void logDebug(String message) {
        Log.d("Ads", message);
    }

    public static void logInfo(String message) {
        Log.i("Ads", message);
    }

    public static void logMessage(String message) {
        Log.i("Ads", message);
    }

    public static void warn(String message) {
        Log.w("Ads", message);
    }

    public static void logWarning(String message) {
        Log.w("Ads", message);
    }

    public static void logError(String message, Throwable throwable) {
        Log.e("Ads", message, throwable);
    }

    public static void refreshDebugLogging(Context context) {
    }

    public static void track(Object result, String name) {
    }
}
