// Stand-in for the Play Services ads logging utility (renamed; the ads SDK is not served): writes to android.util.Log.
package unnamed;

import android.util.Log;

public final class ErrorLog {
    private static final String TAG = "Ads";

    private ErrorLog() {
    }

    public static void logError(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}
