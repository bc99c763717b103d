// Stand-in for the Play Services ads clock (gms Clock), plain: the system clock.
package unnamed;

import android.os.SystemClock;

public class ClockSource {
    public long now() {
        return SystemClock.elapsedRealtime();
    }

    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
