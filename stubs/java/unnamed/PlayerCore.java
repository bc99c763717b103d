// Stand-in for the INI player's core (the vendor "Ibis" player behind com.lantalia.media.MediaPlayer).
// Keeps the vendor's state machine and event codes. prepareAsync sniffs the media with the vendor's
// FormatSniffer, which builds the stand-in engine; the engine plays through android.media.MediaPlayer.
// DRM stays a licence check: content with a Widevine licence server is refused by the DRM session
// stand-in, and an authentication timeout reports an error; both arrive as error events.
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.lantalia.media.AuthTimer;

import i.n.i.b.a.s.e.FormatSniffer;
import i.n.i.b.a.s.e.HttpSource;
import i.n.i.b.a.s.e.LoadRunner;
import i.n.i.b.a.s.e.PluginBridge;
import i.n.i.b.a.s.e.PluginContext;
import i.n.i.b.a.s.e.TimeSource;
import i.n.i.b.a.s.e.TrackFormat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class PlayerCore {
    /** Error extra of a refused DRM licence: STREAMING_DRM_ERROR_VERIFY_APPLICATION_FAILED. */
    public static final int DRM_REFUSED = -20;
    private static final String[] STATE_NAMES = {"NONE", "IDLE", "INITIALIZED", "PREPARING", "PREPARED",
            "STARTED", "PAUSED", "STOPPED", "PLAYBACK_COMPLETED", "END", "ERROR"};

    static {
        synchronized (ExceptionParser.lock) {
            if (ExceptionParser.registeredExceptions.isEmpty()) {
                ExceptionParser.register(ExceptionParser.DefaultExceptionBundles.instance);
            }
        }
    }

    public final Object lock = new Object();
    public final Handler eventHandler;
    public volatile int state = 1;
    public Context context;
    public String dataSourceUrl;
    public Map<String, String> headers = Collections.emptyMap();
    public boolean isStreaming;
    public boolean bitrateScanDisabled;
    public String userAgent;
    public PlayerConfig config = PlayerConfig.DEFAULT;
    public CoreListener listener;
    public CoreInfoListener infoListener;
    public CoreErrorListener errorListener;
    public CoreStateListener stateListener;
    public PlayerEventListeners eventListeners;
    public final EventRelay eventRelay = new EventRelay();
    public final FrameRelay frameRelay = new FrameRelay();
    public PluginBridge plugin;
    public PluginContext pluginContext;
    public DataSourceProvider dataSourceProvider;
    public BandwidthTracker bandwidthTracker = new BandwidthTracker();
    public BufferPolicy bufferPolicy = new BufferPolicy();
    public TimeSource timeSource = TimeSource.DEFAULT;
    public String contentMimeType;
    public FormatSniffer sniffer;
    public LoadRunner loader;
    public EnginePlayer enginePlayer;
    public InternalPlayer internalPlayer;
    public AuthTimer authTimer;
    public int playbackState = 1;
    public int audioRendererCount;
    public int videoRendererCount;
    public int scalingMode = 1;
    /** A Surface, SurfaceHolder or SurfaceView applied when the engine is built. */
    public Object pendingSurface;
    /** -Float.MAX_VALUE marks a side with no pending volume. */
    public float pendingLeftVolume = -3.4028235E38F;
    public float pendingRightVolume = -3.4028235E38F;
    public long startPositionMs = -1L;

    public PlayerCore(Handler eventHandler) {
        this.eventHandler = eventHandler;
    }

    /** The sniffer's link back to the core. */
    public static class SnifferListener implements SniffListener {
        public final PlayerCore this$0;

        public SnifferListener(PlayerCore core) {
            this.this$0 = core;
        }
    }

    /** Relays the engine's events to the core. */
    public class EventRelay implements AudioListener, InternalPlayer.Callback {
        @Override
        public void onVolumeChanged(float volume) {
            PlayerEventListeners listeners = eventListeners;
            if (listeners != null && listeners.audioEventListener != null) {
                listeners.audioEventListener.onVolumeChanged(volume);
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
            if (startPositionMs > 0 && internalPlayer != null) {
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
            reportError(what, extra);
        }

        @Override
        public void onEngineFailure(Exception error) {
            reportFailure(error);
        }
    }

    /** Receives frame metadata and text from the engine; the app shows neither. */
    public static class FrameRelay {
    }

    /** Reports a failed DRM authentication as an error event. */
    public class AuthHandler {
        public void onAuthFailed(IOException error) {
            reportError(1, DRM_REFUSED);
        }
    }

    public static DataSourceProvider createDataSourceProvider(Context context, String userAgent, Object listener,
                                                              PlayerConfig config, boolean allowCrossProtocol) {
        return () -> new UriStreamSource(context, userAgent);
    }

    public static HttpSource.Factory createHttpFactory(String userAgent, Object listener, boolean allowCrossProtocol,
                                                       HttpSettings settings) {
        return new HttpSource.Factory(userAgent);
    }

    public TrackChooser createTrackChooser(boolean tunneling) {
        return new TrackChooser();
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

    /** Sniffs the data source on a worker thread; the engine is built on this thread's looper. */
    public void prepareAsync(int startPositionMs, PlayerConfiguration configuration) {
        requireState("prepareAsync", 2, 7);
        state = 3;
        this.startPositionMs = startPositionMs;
        this.userAgent = HttpSettings.userAgent;
        this.config = PlayerConfig.from(configuration);
        Uri uri = Uri.parse(dataSourceUrl);
        String licenseUrl = config.drmLicenseUrl;
        PlaybackItem.DrmConfig drmConfig = licenseUrl != null && !licenseUrl.isEmpty()
                ? new PlaybackItem.DrmConfig(licenseUrl, null) : null;
        PlaybackItem item = new PlaybackItem(uri, drmConfig);
        dataSourceProvider = createDataSourceProvider(context, userAgent, null, config, false);
        MediaRequest request = new MediaRequest(uri, 0L, 1, null, headers, 0L, -1L, null, 0, null,
                -9223372036854775807L, -9223372036854775807L);
        FormatSniffer formatSniffer = new FormatSniffer(dataSourceProvider.createDataSource(), request,
                new RetryCountPolicy(3), config, plugin);
        PlayerSniffCallback callback = new PlayerSniffCallback(new SnifferListener(this), item);
        callback.sniffer = formatSniffer;
        formatSniffer.callback = callback;
        formatSniffer.handler = eventHandler;
        LoadRunner runner = new LoadRunner("Ibis:FormatSniffer");
        formatSniffer.loader = runner;
        sniffer = formatSniffer;
        loader = runner;
        final LoadRunner.Listener delegate = formatSniffer.loaderCallback;
        runner.startLoading(formatSniffer.sniffLoadable, new LoadRunner.Listener() {
            @Override
            public void onLoadCompleted(LoadRunner.Task task, long elapsedTime, long loadTime) {
                if (state != 3) {
                    return;
                }
                try {
                    delegate.onLoadCompleted(task, elapsedTime, loadTime);
                } catch (RuntimeException e) {
                    reportFailure(e);
                    return;
                }
                if (enginePlayer != null) {
                    internalPlayer = enginePlayer.internal;
                    playbackState = enginePlayer.getPlaybackState();
                }
            }

            @Override
            public void onLoadCanceled(LoadRunner.Task task, long elapsedTime, long loadTime, boolean released) {
                delegate.onLoadCanceled(task, elapsedTime, loadTime, released);
            }

            @Override
            public LoadRunner.ErrorAction onLoadError(LoadRunner.Task task, long elapsedTime, long loadTime,
                                                      IOException error, int errorCount) {
                LoadRunner.ErrorAction action = delegate.onLoadError(task, elapsedTime, loadTime, error, errorCount);
                if (!action.isRetry()) {
                    runner.fatalError = error;
                    FormatSniffer.tryLoad(formatSniffer);
                }
                return action;
            }
        });
    }

    /** Called by the sniffer when the media could not be read. */
    public void onSniffError(IOException error) {
        reportFailure(error);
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

    /** Ignored while nothing is loaded (idle, initialized, released or failed). */
    public void seekTo(long positionMs, boolean exact) {
        if (!isInState(3, 4, 5, 6, 7, 8)) {
            return;
        }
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
        LoadRunner runner = loader;
        loader = null;
        if (runner != null) {
            runner.release();
        }
        if (sniffer != null) {
            sniffer.cancelPoll();
            sniffer = null;
        }
        InternalPlayer player = internalPlayer;
        if (player == null && enginePlayer != null) {
            player = enginePlayer.internal;
        }
        internalPlayer = null;
        enginePlayer = null;
        if (player != null) {
            player.release();
        }
        if (authTimer != null) {
            authTimer.handler.removeCallbacks(authTimer.timeoutTask);
            authTimer = null;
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

    /** A failure as the vendor reports it: DRM errors keep their code, others by exception type. */
    public void reportFailure(Exception error) {
        String message = error.getMessage();
        Throwable cause = error.getCause();
        if (message == null && cause != null) {
            message = cause.getMessage();
        }
        if (message != null && message.startsWith("DRM_EXCEPTION: ")) {
            reportError(1, DRM_REFUSED);
        } else {
            reportError(1, ExceptionParser.parse(error).resultCode);
        }
    }

    public void reportError(int what, int extra) {
        synchronized (lock) {
            if (state == 9 || state == 1) {
                return;
            }
            state = 10;
        }
        send(errorListener, 100, what, extra);
    }
}
