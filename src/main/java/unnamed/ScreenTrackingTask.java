package unnamed;

public final class ScreenTrackingTask extends ActivityCallbacks.ActivityCallback {

    public final ActivityCallbacks tracker;
    public final ResultReceiverCallback listener;

    public ScreenTrackingTask(ActivityCallbacks tracker, ResultReceiverCallback listener) {
        tracker.super(true);
        this.tracker = tracker;
        this.listener = listener;
    }

    @Override
    public final void onResume() {
        tracker.service.getCurrentScreenClass(this.listener);
    }

    @Override
    public final void onPause() {
        listener.onResult(null);
    }
}
