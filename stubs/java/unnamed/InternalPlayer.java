// Stand-in for the INI player engine's internal player (ExoPlayerImpl renamed): playlist and
// playback info bookkeeping, with the media itself played by android.media.MediaPlayer. Events go
// to the attached Callback (the PlayerCore's event relay).
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InternalPlayer {

    /** What the player reports back. */
    public interface Callback {
        void onEnginePrepared();

        void onEngineCompletion();

        void onEngineBuffering(int percent);

        void onEngineSeekComplete();

        void onEngineVideoSize(int width, int height);

        void onEngineInfo(int what, int extra);

        void onEngineError(int what, int extra);

        /** A failure before the media could be opened, e.g. a refused licence. */
        void onEngineFailure(Exception error);
    }

    public static class Renderer {
        public final int trackType;

        public Renderer(int trackType) {
            this.trackType = trackType;
        }

        public int getTrackType() {
            return trackType;
        }
    }

    public static class SourceHolderInfo {
        public final Object uid;
        public final MaskingSource.MaskedTimeline timeline;

        public SourceHolderInfo(Object uid, MaskingSource.MaskedTimeline timeline) {
            this.uid = uid;
            this.timeline = timeline;
        }
    }

    public final android.media.MediaPlayer player = new android.media.MediaPlayer();
    public final Renderer[] renderers = {new Renderer(2), new Renderer(1)};
    public final List<SourceHolderInfo> sourceHolders = new ArrayList<>();
    public final List<Object> listeners = new ArrayList<>();
    public final PlaybackEngine engine;
    public final boolean lazyPreparation = false;
    public TrackShuffle shuffleOrder = new TrackShuffle(0);
    public PlaybackSnapshot playbackInfo = new PlaybackSnapshot(
            new PlaylistTimeline(new ArrayList<>(), new TrackShuffle(0)), new PlaybackSnapshot.PeriodId(new Object()), 1, null);
    public int pendingAcks;
    public Callback callback;
    public VideoSize videoSize = new VideoSize(0, 0);
    public boolean prepared;
    public boolean released;

    public InternalPlayer(Context context) {
        this.engine = new PlaybackEngine(this, context);
        player.setOnPreparedListener(mp -> {
            prepared = true;
            playbackInfo = playbackInfo.withState(3);
            if (callback != null) {
                callback.onEnginePrepared();
            }
        });
        player.setOnCompletionListener(mp -> {
            playbackInfo = playbackInfo.withState(4);
            if (callback != null) {
                callback.onEngineCompletion();
            }
        });
        player.setOnBufferingUpdateListener((mp, percent) -> {
            if (callback != null) {
                callback.onEngineBuffering(percent);
            }
        });
        player.setOnSeekCompleteListener(mp -> {
            if (callback != null) {
                callback.onEngineSeekComplete();
            }
        });
        player.setOnVideoSizeChangedListener((mp, width, height) -> {
            videoSize = new VideoSize(width, height);
            if (callback != null) {
                callback.onEngineVideoSize(width, height);
            }
        });
        player.setOnInfoListener((mp, what, extra) -> {
            if (callback != null) {
                callback.onEngineInfo(what, extra);
            }
            return true;
        });
        player.setOnErrorListener((mp, what, extra) -> {
            playbackInfo = playbackInfo.withState(1);
            if (callback != null) {
                callback.onEngineError(what, extra);
            }
            return true;
        });
    }

    /** A Callback among the listeners receives the player's events. */
    public void addListener(Object listener) {
        listeners.add(listener);
        if (listener instanceof Callback) {
            callback = (Callback) listener;
        }
    }

    public void open(Context context, Uri uri, Map<String, String> headers) throws IOException {
        player.setDataSource(context, uri, headers);
        player.prepareAsync();
    }

    public void fail(Exception error) {
        playbackInfo = playbackInfo.withState(1).withError(error);
        if (callback != null) {
            callback.onEngineFailure(error);
        }
    }

    /**
     * Fixed at 0 in this stub, whatever the playlist holds; ExoPlayer's player reports the index
     * of the window being played.
     */
    public int currentWindowIndex() {
        return 0;
    }

    public long currentPosition() {
        return getCurrentPosition();
    }

    public void removeHolders(int fromIndex, int toIndex) {
        sourceHolders.subList(fromIndex, toIndex).clear();
    }

    /** Where playback starts in the new timeline: its window and position in ms. */
    public long[] maskPosition(PlaylistTimeline timeline, int windowIndex, long positionMs) {
        // Hands back the window and position unchanged; ExoPlayer instead resolves them against
        // the new timeline.
        return new long[]{windowIndex, positionMs};
    }

    public PlaybackSnapshot maskTimeline(PlaybackSnapshot info, PlaylistTimeline timeline, long[] position) {
        Object uid = timeline.isEmpty() ? info.periodId.uid : timeline.holders.get((int) position[0]).uid;
        return new PlaybackSnapshot(timeline, new PlaybackSnapshot.PeriodId(uid), info.state, info.error);
    }

    public long positionUs(PlaybackSnapshot info) {
        return TimeUtil.msToUs(getCurrentPosition());
    }

    public void updatePlaybackInfo(PlaybackSnapshot info, int operationAcks, int timelineChangeReason,
                                   boolean positionDiscontinuity, boolean mediaItemTransitioned,
                                   int discontinuityReason, long discontinuityWindowStartPositionUs,
                                   int ignored) {
        // Only counts down acks and stores the info; the reason, discontinuity and transition
        // arguments are ignored, where ExoPlayer notifies its listeners of them.
        pendingAcks -= operationAcks;
        playbackInfo = info;
    }

    public PlayerMessage createMessage(Object target) {
        // Ignores the target and returns a blank message; ExoPlayer's createMessage builds one
        // addressed to the given target.
        return new PlayerMessage();
    }

    public boolean isActive() {
        return prepared && !released && player.isPlaying();
    }

    public void setDisplay(SurfaceHolder holder) {
        if (!released) {
            player.setDisplay(holder);
        }
    }

    public void setSurface(Surface surface) {
        if (!released) {
            player.setSurface(surface);
        }
    }

    public void setVolume(float volume) {
        setVolume(volume, volume);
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
