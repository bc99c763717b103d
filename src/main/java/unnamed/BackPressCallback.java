/*
 * Forwards an activity's destruction to the lifecycle listener held by the owner's enclosing
 * object when execute runs, wrapping the activity and passing the inherited timestamp.
 */
package unnamed;

import android.app.Activity;

/**
 * 액티비티 종료를 라이프사이클 리스너에 전달하는 콜백.
 */
public final class BackPressCallback extends ActivityCallbacks.ActivityCallback {
    public final Activity activity;
    public final ActivityCallbacks.CallbackOwner owner;

    public BackPressCallback(ActivityCallbacks.CallbackOwner callbackOwner, Activity activityRef) {
        // ActivityCallback is an inner class, so the owner's outer object is supplied as the
        // enclosing instance for the superclass constructor.
        callbackOwner.outer.super(true);
        this.owner = callbackOwner;
        this.activity = activityRef;
    }

    @Override
    public final void execute() {
        ActivityLifecycleListener listener = this.owner.outer.lifecycleListener;
        Activity activity = this.activity;
        listener.onActivityDestroyed(new ImageWrapper<>(activity), timestamp);
    }
}
