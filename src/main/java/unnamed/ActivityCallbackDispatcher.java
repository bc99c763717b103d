package unnamed;

import android.app.Activity;
import android.app.Application;

/**
 * Reports the held activity as started to the given lifecycle callbacks.
 */
public final class ActivityCallbackDispatcher implements LifecycleCallbackAction {

    public final Activity activity;

    public ActivityCallbackDispatcher(Activity activity) {
        this.activity = activity;
    }

    /**
     * Reports the held activity as started, whatever state it is in. The activity stays referenced
     * as long as this object is.
     */
    @Override
    public final void dispatch(Application.ActivityLifecycleCallbacks activityLifecycleCallbacks) {
        activityLifecycleCallbacks.onActivityStarted(this.activity);
    }
}
