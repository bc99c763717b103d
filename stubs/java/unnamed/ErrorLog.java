// Stand-in for Play Services' error log (ads: writes to logcat) and shaded Suppliers helpers (measurement),
// which the copies call under one name.
package unnamed;

import android.util.Log;

public final class ErrorLog {
    // Memoizes the source: the first value read is kept.
    public static <T> ValueSource<T> wrapSource(final ValueSource<T> source) {
        return new ValueSource<T>() {
            private volatile boolean read;
            private T value;

            @Override
            public synchronized T get() {
                if (!read) {
                    value = source.get();
                    read = true;
                }
                return value;
            }
        };
    }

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
