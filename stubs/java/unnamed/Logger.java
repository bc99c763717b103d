// Stand-in for the Play Services ads crash/error logger, plain: writes to logcat.
package unnamed;

import android.util.Log;

public class Logger {
    public static Logger forConfig(Object source, Object details) {
        return new Logger();
    }

    public void logThrowable(Throwable throwable, String where) {
        Log.w("Ads", where, throwable);
    }

    public void logException(Throwable throwable, String where) {
        Log.w("Ads", where, throwable);
    }
}
