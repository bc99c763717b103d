package unnamed;

/**
 * Seeks to seekTarget; further seeks wait until the bar shows the new position.
 */
public class SeekTask implements Runnable {
    public final PlayerController2 host;

    public SeekTask(PlayerController2 host) {
        this.host = host;
    }

    @Override
    public void run() {
        final PlayerController2 host = this.host;
        host.seekPending = true;
        host.player.seekTo(host.seekTarget);
        host.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                host.updateProgress(false, 0);
                host.seekPending = false;
            }
        });
    }
}
