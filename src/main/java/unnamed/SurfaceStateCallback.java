package unnamed;

import android.media.MediaPlayer;

/**
 * The MediaPlayer's events for its PlayerController: playback starts once prepared, and each
 * state is passed on to the controls (listener) and, as a status report, to the session
 * (controller).
 */
public class SurfaceStateCallback implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnSeekCompleteListener {
    public final PlayerController player;

    public SurfaceStateCallback(PlayerController player) {
        this.player = player;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        PlayerController.startPlay(player);
        report(0, null);
        if (player.listener != null) {
            player.listener.onPrepared();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        player.hasCompleted = true;
        report(2, null);
        if (player.listener != null) {
            player.listener.onCompletion();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        player.hasFailed = true;
        player.logError("OnError >> " + what + ", " + extra);
        player.uninitLoading();
        report(3, String.valueOf(extra));
        if (player.listener != null) {
            player.listener.onError();
        }
        return true;
    }

    /**
     * A finished seek lets the next seek request through.
     */
    @Override
    public void onSeekComplete(MediaPlayer mp) {
        player.seekAllowed = true;
    }

    public final void report(int what, String code) {
        if (player.controller != null) {
            player.controller.onPlayStatus(what, code);
        }
    }
}
