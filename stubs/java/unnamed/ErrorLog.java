// Stand-in for the Play Services ads error log, plain: writes to logcat.
package unnamed;

import android.util.Log;

public final class ErrorLog {
    public static void logError(String message) {
        Log.e("Ads", message);
    }

    public static void logError(String message, Throwable throwable) {
        Log.e("Ads", message, throwable);
    }

    public static void log(String message, Throwable throwable) {
        Log.e("Ads", message, throwable);
    }

    public static void error(String message, Throwable throwable) {
        Log.e("Ads", message, throwable);
    }

    public static void warn(String message, Throwable throwable) {
        Log.w("Ads", message, throwable);
    }

    public static void logWarning(String message, Throwable throwable) {
        Log.w("Ads", message, throwable);
    }
}
