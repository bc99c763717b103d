package unnamed;

/**
 * Shows the paused state on the play/pause toggle.
 */
public class UiRunnable implements Runnable {
    public final PlayerController2 host;

    public UiRunnable(PlayerController2 host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.playPauseToggle.setChecked(false);
    }
}
