// Stand-in for the INI player engine's logger (ExoPlayer Log renamed).
package unnamed;

import android.util.Log;

public final class Logger3 {
    private Logger3() {
    }

    public static void d(String tag, String message, Throwable t) {
        Log.d(tag, message, t);
    }
}
