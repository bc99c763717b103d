/*
 * Handles a click on the player control. It first updates the loop mark. A live player is paused
 * or resumed. Once playback has finished, the network type and pendingPosition decide between an
 * error dialog, a confirmation dialog, or reloading at pausePosition and restarting the update
 * thread.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

public class NetworkToggleClickListener implements View.OnClickListener {
    public final PlayerController2 host;

    @Override
    public void onClick(View view) {
        view.sendAccessibilityEvent(4);
        PlayerController2 host = this.host;
        // The second argument is true for any loopState other than 0.
        if (host.loopState == 0) {
            host.setLoopMark(true, false);
        } else {
            host.setLoopMark(true, true);
        }
        if (host.finished) {
            host.seekPending = false;
            // Network type 0, or type 2 with pendingPosition 4, goes straight to the error dialog.
            if (NetworkUtil.getNetworkType(host.context) == 0 || (host.pendingPosition == 4 && NetworkUtil.getNetworkType(host.context) == 2)) {
                host.showNetworkErrorDialog();
            } else if (host.pendingPosition == 2 && !host.fullscreenAllowed && NetworkUtil.getNetworkType(host.context) == 2) {
                new AlertDialog.Builder(host.context).setTitle("\ub124\ud2b8\uc6cc\ud06c\uc81c\ud55c").setCancelable(false).setMessage("\ud604\uc7ac \uc5f0\uacb0\ub41c wifi\ub124\ud2b8\uc6cc\ud06c\uac00 \uc5c6\uc2b5\ub2c8\ub2e4.\uc571\ub0b4 \uc124\uc815\uc5d0\uc11c 3g\ub124\ud2b8\uc6cc\ud06c\uc5f0\uacb0 \uc124\uc815\uc744 \ud5c8\uc6a9\ud558\uc2e0\ud6c4 \uc774\uc6a9\ud558\uc5ec \uc8fc\uc138\uc694.").setPositiveButton("\ud655\uc778", new NoWifiDialogListener(host)).show();
            } else if (host.pendingPosition == 2 && host.fullscreenAllowed && NetworkUtil.getNetworkType(host.context) == 2) {
                host.finished = true;
                host.playPauseToggle.setChecked(false);
                host.setNetworkMessageVisible(true);
                // When visibleByDefault is false, the method returns early with playback stopped
                // and the message shown, leaving the choice to the dialog's two listeners;
                // otherwise it reloads at once.
                if (!host.visibleByDefault) {
                    new AlertDialog.Builder(host.context).setTitle("3G/4G\uc774\uc6a9\uc548\ub0b4").setCancelable(false).setMessage("\uc774\ub3d9\ud1b5\uc2e0\uc0ac \ubb34\uc120\uc778\ud130\ub137(3G/4G)\uc744 \uc774\uc6a9\ud558\uc2e4 \uacbd\uc6b0 \uac00\uc785\ud558\uc2e0 \uc694\uae08\uc81c\uc5d0 \ub530\ub77c \ub370\uc774\ud130 \uc694\uae08\uc774 \ucd94\uac00 \ub420 \uc218 \uc788\uc2b5\ub2c8\ub2e4.").setPositiveButton("\ud655\uc778", new MobileDataConfirmListener(host)).setNegativeButton("\ucde8\uc18c", new MobileDataCancelListener(host)).show();
                    return;
                }
                host.reload(true, host.pausePosition);
                host.playPauseToggle.setChecked(true);
                host.finished = false;
                host.setNetworkMessageVisible(false);
                host.startUpdateThread();
                return;
            } else {
                // Every other combination reloads at pausePosition, checks the toggle, clears
                // finished, hides the network message and restarts the update thread.
                host.reload(true, host.pausePosition);
                host.playPauseToggle.setChecked(true);
                host.finished = false;
                host.setNetworkMessageVisible(false);
                host.startUpdateThread();
                return;
            }
            // Reached only from the error-dialog and blocking-dialog branches, which leave
            // playback marked finished, the toggle unchecked and the network message visible.
            host.finished = true;
            host.playPauseToggle.setChecked(false);
            host.setNetworkMessageVisible(true);
        } else if (host.player.isPlaying()) {
            host.player.pause();
        } else {
            host.player.isPaused = false;
            host.player.resume();
            host.seekPending = false;
        }
    }

    public NetworkToggleClickListener(PlayerController2 host) {
        this.host = host;
    }
}
