// Stand-in for the INI player engine's internal player (ExoPlayerImpl renamed). Here it plays
// through android.media.MediaPlayer and reports to its Callback (the PlayerCore).
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.Map;

public class InternalPlayer {

    /** What the player reports back; PlayerCore implements it. */
    public interface Callback {
        void onEnginePrepared();

        void onEngineCompletion();

        void onEngineBuffering(int percent);

        void onEngineSeekComplete();

        void onEngineVideoSize(int width, int height);

        void onEngineInfo(int what, int extra);

        void onEngineError(int what, int extra);
    }

    public final android.media.MediaPlayer player = new android.media.MediaPlayer();
    public VideoSize videoSize = new VideoSize(0, 0);
    public boolean prepared;
    public boolean released;

    public InternalPlayer(final Callback callback) {
        player.setOnPreparedListener(mp -> {
            prepared = true;
            callback.onEnginePrepared();
        });
        player.setOnCompletionListener(mp -> callback.onEngineCompletion());
        player.setOnBufferingUpdateListener((mp, percent) -> callback.onEngineBuffering(percent));
        player.setOnSeekCompleteListener(mp -> callback.onEngineSeekComplete());
        player.setOnVideoSizeChangedListener((mp, width, height) -> {
            videoSize = new VideoSize(width, height);
            callback.onEngineVideoSize(width, height);
        });
        player.setOnInfoListener((mp, what, extra) -> {
            callback.onEngineInfo(what, extra);
            return true;
        });
        player.setOnErrorListener((mp, what, extra) -> {
            callback.onEngineError(what, extra);
            return true;
        });
    }

    public void open(Context context, Uri uri, Map<String, String> headers) throws IOException {
        player.setDataSource(context, uri, headers);
        player.prepareAsync();
    }

    public boolean isActive() {
        return prepared && !released && player.isPlaying();
    }

    public void setDisplay(SurfaceHolder holder) {
        if (!released) {
            player.setDisplay(holder);
        }
    }

    public void setVolume(float volume) {
        if (!released) {
            player.setVolume(volume, volume);
        }
    }

    public void setVolume(float left, float right) {
        if (!released) {
            player.setVolume(left, right);
        }
    }

    public void start() {
        player.start();
    }

    public void pause() {
        player.pause();
    }

    public void seekTo(long positionMs) {
        player.seekTo((int) positionMs);
    }

    public long getCurrentPosition() {
        return prepared && !released ? player.getCurrentPosition() : 0L;
    }

    /** The duration in ms, or -9223372036854775807 (unset) while unknown. */
    public long getDuration() {
        if (!prepared || released) {
            return -9223372036854775807L;
        }
        int duration = player.getDuration();
        return duration < 0 ? -9223372036854775807L : duration;
    }

    public android.media.MediaPlayer.TrackInfo[] getTrackInfo() {
        try {
            return prepared && !released ? player.getTrackInfo() : new android.media.MediaPlayer.TrackInfo[0];
        } catch (RuntimeException e) {
            return new android.media.MediaPlayer.TrackInfo[0];
        }
    }

    public void release() {
        if (!released) {
            released = true;
            player.release();
        }
    }
}
