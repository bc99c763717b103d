package unnamed;

/**
 * Waits off the UI thread until the player is ready, then shows its time and length. A player
 * that fails or is torn down first ends the wait.
 */
public class PlayStartTask implements Runnable {
    public final PlayerController2 host;

    public PlayStartTask(PlayerController2 host) {
        this.host = host;
    }

    @Override
    public void run() {
        final PlayerController2 host = this.host;
        PlayerController player = host.player;
        while (!host.ready) {
            if (player.hasFailed || player.uninitCount > 0) {
                return;
            }
            PlayerUtils.sleep(host.refreshInterval);
        }
        host.handler.post(new Runnable() {
            @Override
            public void run() {
                host.updateProgress(false, 0);
                if (host.visibleByDefault) {
                    host.setControlsVisible(true);
                }
            }
        });
    }
}
