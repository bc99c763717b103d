package unnamed;

/**
 * While the loop is active, brings playback back to the loop's start once it reaches its end.
 */
public class LoopCheckTask implements Runnable {
    public final PlayerController2 host;

    public LoopCheckTask(PlayerController2 host) {
        this.host = host;
    }

    @Override
    public void run() {
        PlayerController2 host = this.host;
        if (host.loopState != 2) {
            return;
        }
        if (host.player.getCurrentPosition() >= host.loopEnd) {
            host.player.seekTo(host.loopStart);
        }
        host.uiHandler.postDelayed(this, host.refreshInterval);
    }
}
