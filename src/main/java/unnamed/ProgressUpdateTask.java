package unnamed;

/**
 * While the controls show, refreshes the time and bars every refreshInterval on the UI thread,
 * and hides the controls after hideDelay without a touch on the seek bar.
 */
public class ProgressUpdateTask implements Runnable {
    public final PlayerController2 host;

    public ProgressUpdateTask(PlayerController2 host) {
        this.host = host;
    }

    @Override
    public void run() {
        final PlayerController2 host = this.host;
        Thread self = Thread.currentThread();
        int idle = 0;
        while (host.updateThread == self && host.controlsVisible) {
            host.updateHandler.post(new Runnable() {
                @Override
                public void run() {
                    host.updateProgress(host.dragging, host.seekBar.getProgress());
                }
            });
            PlayerUtils.sleep(host.refreshInterval);
            idle = host.touching || host.dragging ? 0 : idle + host.refreshInterval;
            if (idle >= host.hideDelay) {
                host.updateHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        host.setControlsVisible(false);
                    }
                });
                break;
            }
        }
        if (host.updateThread == self) {
            host.updateThread = null;
        }
    }
}
