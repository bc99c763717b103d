package unnamed;

import android.widget.Toast;

/**
 * The player's events as the controls show them.
 */
public class PlayerEventListener {
    public final PlayerController2 host;

    public PlayerEventListener(PlayerController2 host) {
        this.host = host;
    }

    public void onPrepared() {
        host.ready = true;
    }

    public void onCompletion() {
        host.playPauseToggle.setChecked(false);
    }

    /**
     * The screen's message for a media it cannot play.
     */
    public void onError() {
        host.playPauseToggle.setChecked(false);
        Toast.makeText(host.context, "\uc7ac\uc0dd \ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4.", Toast.LENGTH_LONG).show();
    }
}
