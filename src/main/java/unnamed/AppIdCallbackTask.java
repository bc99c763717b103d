/*
 * Asks the owner's measurement service for the GMP app id and hands it the callback that receives
 * the answer; if the task fails, the callback receives null instead.
 */
package unnamed;

public final class AppIdCallbackTask extends ActivityCallbacks.ActivityCallback {
    public final ActivityCallbacks owner;
    public final CallbackReceiver callback;

    public AppIdCallbackTask(ActivityCallbacks owner, CallbackReceiver callback) {
        owner.super(true);
        this.owner = owner;
        this.callback = callback;
    }

    @Override // unnamed.ActivityCallbacks.ActivityCallback
    public final void execute() {
        this.owner.measurementService.getGmpAppId(this.callback);
    }

    @Override // unnamed.ActivityCallbacks.ActivityCallback
    public final void onFailure() {
        this.callback.deliverResult(null);
    }
}
