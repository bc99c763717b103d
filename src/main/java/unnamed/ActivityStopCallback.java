package unnamed;

import android.app.Activity;

public final class ActivityStopCallback extends LifecycleMonitor.ActivityCallback {
    public final Activity activity;
    public final LifecycleMonitor.CallbackOwner outer;

    public ActivityStopCallback(LifecycleMonitor.CallbackOwner callbackOwner, Activity activity) {
        // Qualified super call: the inner superclass instance is bound to callbackOwner.callbacks.
        callbackOwner.callbacks.super(true);
        this.outer = callbackOwner;
        this.activity = activity;
    }

    @Override
    public final void onDeactivate() {
        // Reports the stop with the activity wrapped and the timestamp held by the base class.
        this.outer.callbacks.lifecycleListener.onActivityStopped(new ImageWrapper<>(this.activity), this.timestamp);
    }
}
