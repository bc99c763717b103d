// Stand-in for the INI player's core (the vendor "Ibis" player behind com.lantalia.media.MediaPlayer).
// Keeps the vendor's state machine and event codes; media plays through android.media.MediaPlayer
// inside InternalPlayer. DRM stays a licence check: a Widevine configuration is refused with an
// error event, and an authentication timeout reports an error.
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.SurfaceHolder;

import i.n.i.b.a.s.e.TrackFormat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class PlayerCore implements InternalPlayer.Callback {
    /** Error extra of a refused DRM licence: STREAMING_DRM_ERROR_VERIFY_APPLICATION_FAILED. */
    public static final int DRM_REFUSED = -20;
    private static final String[] STATE_NAMES = {"NONE", "IDLE", "INITIALIZED", "PREPARING", "PREPARED",
            "STARTED", "PAUSED", "STOPPED", "PLAYBACK_COMPLETED", "END", "ERROR"};

    public final Object lock = new Object();
    public final Handler eventHandler;
    public volatile int state = 1;
    public Context context;
    public String dataSourceUrl;
    public Map<String, String> headers = Collections.emptyMap();
    public boolean isStreaming;
    public boolean bitrateScanDisabled;
    public String userAgent;
    public CoreListener listener;
    public CoreInfoListener infoListener;
    public CoreErrorListener errorListener;
    public CoreStateListener stateListener;
    public PlayerEventListeners eventListeners;
    public InternalPlayer internalPlayer;
    /** Applied when the internal player is built. */
    public Object pendingSurface;
    /** -Float.MAX_VALUE marks a side with no pending volume. */
    public float pendingLeftVolume = -3.4028235E38F;
    public float pendingRightVolume = -3.4028235E38F;
    public long startPositionMs = -1L;

    public PlayerCore(Handler eventHandler) {
        this.eventHandler = eventHandler;
    }

    /** Reports a failed DRM authentication as an error event. */
    public class AuthHandler {
        public void onAuthFailed(IOException error) {
            onEngineError(1, DRM_REFUSED);
        }
    }

    public boolean isInState(int... states) {
        for (int s : states) {
            if (state == s) {
                return true;
            }
        }
        return false;
    }

    public String getStateName() {
        return state >= 0 && state < STATE_NAMES.length ? STATE_NAMES[state] : String.valueOf(state);
    }

    public String invalidStateMessage(String method) {
        return method + " called in state " + getStateName();
    }

    private void requireState(String method, int... states) {
        synchronized (lock) {
            if (!isInState(states)) {
                throw new IllegalStateException(invalidStateMessage(method));
            }
        }
    }

    public void prepareAsync(int startPositionMs, PlayerConfiguration configuration) {
        requireState("prepareAsync", 2, 7);
        state = 3;
        this.startPositionMs = startPositionMs;
        this.userAgent = HttpSettings.userAgent;
        String drmServer = configuration == null ? null : configuration.getString("DRM_WIDEVINE_SERVER_URL");
        if (drmServer != null && !drmServer.isEmpty()) {
            // Widevine licences are refused here, as the licence server would.
            eventHandler.post(() -> onEngineError(1, DRM_REFUSED));
            return;
        }
        InternalPlayer player = new InternalPlayer(this);
        internalPlayer = player;
        if (pendingSurface instanceof SurfaceHolder) {
            player.setDisplay((SurfaceHolder) pendingSurface);
        }
        pendingSurface = null;
        if (pendingLeftVolume != -3.4028235E38F && pendingRightVolume != -3.4028235E38F) {
            player.setVolume(pendingLeftVolume, pendingRightVolume);
        }
        pendingLeftVolume = -3.4028235E38F;
        pendingRightVolume = -3.4028235E38F;
        try {
            player.open(context, Uri.parse(dataSourceUrl), headers);
        } catch (IOException | RuntimeException e) {
            eventHandler.post(() -> onEngineError(1, -1004));
        }
    }

    public void start() {
        requireState("start", 4, 5, 6, 8);
        internalPlayer.start();
        state = 5;
    }

    public void pause() {
        requireState("pause", 5, 6);
        internalPlayer.pause();
        state = 6;
    }

    public void seekTo(long positionMs, boolean exact) {
        requireState("seekTo", 3, 4, 5, 6, 8);
        if (internalPlayer != null && internalPlayer.prepared) {
            internalPlayer.seekTo(positionMs);
        } else {
            startPositionMs = positionMs;
        }
    }

    public long getCurrentPosition() {
        InternalPlayer player = internalPlayer;
        return player != null ? player.getCurrentPosition() : 0L;
    }

    public long getDuration() {
        InternalPlayer player = internalPlayer;
        return player != null ? player.getDuration() : -9223372036854775807L;
    }

    public void reset() {
        releaseInternal();
        synchronized (lock) {
            state = 1;
        }
        dataSourceUrl = null;
    }

    public void release() {
        releaseInternal();
        synchronized (lock) {
            state = 9;
        }
    }

    private void releaseInternal() {
        InternalPlayer player = internalPlayer;
        internalPlayer = null;
        if (player != null) {
            player.release();
        }
        eventHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The group types are 0 or 2 for video, 1 audio, 3 text, 5 metadata; -1 when the media has no
     * such track.
     */
    public int getRendererIndex(int groupType) {
        return tracksOf(groupType).isEmpty() ? -1 : groupType;
    }

    public int getTrackGroupCount(int rendererIndex) {
        return tracksOf(rendererIndex).size();
    }

    public TrackFormat[] getTrackFormats(int rendererIndex, int group) {
        List<android.media.MediaPlayer.TrackInfo> tracks = tracksOf(rendererIndex);
        if (group < 0 || group >= tracks.size()) {
            return new TrackFormat[0];
        }
        android.media.MediaPlayer.TrackInfo track = tracks.get(group);
        String mime = null;
        if (track.getFormat() != null) {
            mime = track.getFormat().getString(android.media.MediaFormat.KEY_MIME);
        }
        return new TrackFormat[]{new TrackFormat(String.valueOf(group), mime, track.getLanguage(), -1)};
    }

    private List<android.media.MediaPlayer.TrackInfo> tracksOf(int groupType) {
        int wanted;
        switch (groupType) {
            case 0:
            case 2:
                wanted = android.media.MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO;
                break;
            case 1:
                wanted = android.media.MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO;
                break;
            case 3:
                wanted = android.media.MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT;
                break;
            case 5:
                wanted = android.media.MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_METADATA;
                break;
            default:
                return Collections.emptyList();
        }
        List<android.media.MediaPlayer.TrackInfo> result = new ArrayList<>();
        InternalPlayer player = internalPlayer;
        if (player != null) {
            for (android.media.MediaPlayer.TrackInfo info : player.getTrackInfo()) {
                if (info != null && info.getTrackType() == wanted) {
                    result.add(info);
                }
            }
        }
        return result;
    }

    private void send(Object attached, int what, int arg1, int arg2) {
        if (attached != null) {
            eventHandler.obtainMessage(what, arg1, arg2).sendToTarget();
        }
    }

    @Override
    public void onEnginePrepared() {
        synchronized (lock) {
            if (state != 3) {
                return;
            }
            state = 4;
        }
        if (startPositionMs > 0) {
            internalPlayer.seekTo(startPositionMs);
        }
        send(listener, 1, 0, 0);
    }

    @Override
    public void onEngineCompletion() {
        state = 8;
        send(listener, 2, 0, 0);
    }

    @Override
    public void onEngineBuffering(int percent) {
        send(listener, 3, percent, 0);
    }

    @Override
    public void onEngineSeekComplete() {
        send(listener, 4, 0, 0);
    }

    @Override
    public void onEngineVideoSize(int width, int height) {
        PlayerEventListeners listeners = eventListeners;
        if (listeners != null && listeners.videoEventListener != null) {
            listeners.videoEventListener.onVideoSizeChanged(width, height, 0, 1.0f);
        }
        send(listener, 5, width, height);
    }

    @Override
    public void onEngineInfo(int what, int extra) {
        send(infoListener, 200, what, extra);
    }

    @Override
    public void onEngineError(int what, int extra) {
        synchronized (lock) {
            if (state == 9) {
                return;
            }
            state = 10;
        }
        send(errorListener, 100, what, extra);
    }
}
