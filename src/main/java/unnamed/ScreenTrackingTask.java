/*
 * Task run through ActivityCallbacks that asks the tracker's measurement service for the current
 * screen class and delivers the result to the receiver. If the task fails, the receiver gets null
 * instead.
 */
package unnamed;

public final class ScreenTrackingTask extends ActivityCallbacks.ActivityCallback {

    public final ActivityCallbacks tracker;
    public final CallbackReceiver listener;

    public ScreenTrackingTask(ActivityCallbacks tracker, CallbackReceiver listener) {
        tracker.super(true);
        this.tracker = tracker;
        this.listener = listener;
    }

    @Override
    public final void execute() {
        tracker.measurementService.getCurrentScreenClass(this.listener);
    }

    @Override
    public final void onFailure() {
        listener.deliverResult(null);
    }
}
