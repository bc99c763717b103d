package unnamed;

/**
 * Starts the requested track, unless another service event came after the one that scheduled it.
 */
public class DelayedStart implements Runnable {
    public final AudioPlaybackController controller;
    public final Long eventTime;

    public DelayedStart(AudioPlaybackController controller, Long eventTime) {
        this.controller = controller;
        this.eventTime = eventTime;
    }

    @Override
    public void run() {
        if (eventTime.equals(controller.lastEventTime)) {
            controller.startPlayback();
        }
    }
}
