/*
 * Polls the player every 300 ms until its position passes lastPosition or the player can no longer
 * be used, and then hides loading through uninitLoading. If no prepared player exists at the
 * start, it calls uninitMedia instead.
 */
package unnamed;

import android.media.MediaPlayer;

public class PlayerPositionChecker implements Runnable {

    public final PlayerController playerHolder;

    public PlayerPositionChecker(PlayerController playerHolder) {
        this.playerHolder = playerHolder;
    }

    @Override
    public void run() {
        PlayerController playerHolder = this.playerHolder;
        PlayerController.logDebug(playerHolder, "CheckPlayStart >> Start Player Position Check Thread");
        if (playerHolder.mediaPlayer != null && playerHolder.prepared) {
            // Wait until playback has moved past the last known position or the player is gone
            while (true) {
                // The field is read again on every pass, so a player that becomes null while
                // waiting ends the loop.
                MediaPlayer mp = playerHolder.mediaPlayer;
                // Any of these conditions ends the wait; with lastPosition 5000, a position of
                // 5000 keeps waiting and 5001 exits.
                if (mp == null || playerHolder.surfaceDestroyed || playerHolder.isUninitializing
                        || playerHolder.uninitCount > 0 || mp.getCurrentPosition() > playerHolder.lastPosition) {
                    break;
                }
                PlayerUtils.sleep(300);
            }

            PlayerController.logDebug(playerHolder, "CheckPlayStart >> Hide Loading Dialog");

            playerHolder.uninitLoading();
        } else {
            PlayerController.logDebug(playerHolder, "CheckPlayStart >> PlayerCore is NULL");
            playerHolder.uninitMedia();
        }
        PlayerController.logDebug(playerHolder, "CheckPlayStart >> End Player Position Check Thread");
    }
}
