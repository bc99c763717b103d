/*
 * Handles the confirm button of the mobile data dialog by reloading the media at the host's pause
 * position and resuming playback updates.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Accepts mobile data: playback restarts where it stopped.
 */
public class MobileDataConfirmListener implements DialogInterface.OnClickListener {
    public final PlayerController2 host;

    public MobileDataConfirmListener(PlayerController2 host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The reload comes first. Then the toggle shows playing, finished is cleared and the
        // network message hides before the update thread starts.
        host.reload(true, host.pausePosition);
        host.playPauseToggle.setChecked(true);
        host.finished = false;
        host.setNetworkMessageVisible(false);
        host.startUpdateThread();
    }
}
