package unnamed;

import android.app.ProgressDialog;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Opens the media once the surface exists: a new MediaPlayer drawing on it, prepared in the
 * background behind the loading dialog. A media that cannot be opened, or is not prepared within
 * loadingTimeoutMs, is reported as an error.
 */
public class SurfaceCallback implements SurfaceHolder.Callback {
    public final PlayerController player;

    public SurfaceCallback(PlayerController player) {
        this.player = player;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        final PlayerController player = this.player;
        player.surfaceDestroyed = false;
        if (player.mediaPlayer != null) {
            return;
        }
        player.loadingDialog = ProgressDialog.show(player.activity, null, player.loadingMessage, true, false);
        player.loadingShown = true;
        final MediaPlayer mp = new MediaPlayer();
        player.mediaPlayer = mp;
        mp.setOnPreparedListener(player.stateCallback);
        mp.setOnCompletionListener(player.stateCallback);
        mp.setOnErrorListener(player.stateCallback);
        mp.setOnSeekCompleteListener(player.stateCallback);
        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            mp.setDisplay(holder);
            mp.setDataSource(player.mediaPath);
            mp.prepareAsync();
        } catch (IOException | RuntimeException e) {
            player.logError("InitMedia >> " + e);
            player.stateCallback.onError(mp, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            return;
        }
        player.logInfo("InitMedia >> Prepare : " + player.mediaPath);
        player.positionHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!player.prepared && !player.hasFailed && player.mediaPlayer == mp) {
                    player.stateCallback.onError(mp, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_TIMED_OUT);
                }
            }
        }, player.loadingTimeoutMs);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * The player cannot outlive its surface: it is torn down here, and a later play builds a new one.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        player.uninitMedia();
        player.surfaceDestroyed = true;
    }
}
