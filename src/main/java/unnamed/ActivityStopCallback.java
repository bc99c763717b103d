/*
 * Queued callback that, when executed, reports an activity stop to the lifecycle listener reached
 * through its owner's outer object. It wraps the activity in an ImageWrapper and passes along the
 * timestamp that the base callback holds.
 */
package unnamed;

import android.app.Activity;

public final class ActivityStopCallback extends ActivityCallbacks.ActivityCallback {
    public final Activity activity;
    public final ActivityCallbacks.CallbackOwner outer;

    public ActivityStopCallback(ActivityCallbacks.CallbackOwner callbackOwner, Activity activity) {
        // Qualified super call: the inner superclass instance is bound to callbackOwner.outer.
        callbackOwner.outer.super(true);
        this.outer = callbackOwner;
        this.activity = activity;
    }

    @Override
    public final void execute() {
        this.outer.outer.lifecycleListener.onActivityStopped(new ImageWrapper<>(this.activity), this.timestamp);
    }
}
