package unnamed;

import android.app.Activity;

/**
 * Tracks the screens shown; the application offers one through Provider.
 */
public interface ActivityTracker {
    void track(Activity activity);

    interface Provider {
        ActivityTracker getActivityTracker();
    }
}
