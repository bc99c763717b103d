// Stand-in for the Play Services ads viewability tracker, plain: tracks nothing.
package unnamed;

import android.content.Context;
import android.view.View;
import java.util.HashSet;
import java.util.Set;

public class ViewabilityTracker {
    public static final long DEFAULT_INTERVAL = 1000L;
    public final Set<AdEventListener> listeners = new HashSet<>();
    public final Throttle throttle = new Throttle();

    public ViewabilityTracker(Context context, View view) {
    }

    public void setPollMode(int mode) {
    }

    public static class Throttle {
        public final Object lock = new Object();
        public long interval;
    }
}
