// Stand-in for the INI player engine's clock (ExoPlayer Clock renamed).
package i.n.i.b.a.s.e;

import android.os.SystemClock;

public class TimeSource {
    public static final TimeSource DEFAULT = new TimeSource();

    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }
}
