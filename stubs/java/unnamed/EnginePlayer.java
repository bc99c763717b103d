// Stand-in for the INI player engine's player (ExoPlayer SimpleExoPlayer renamed): listeners,
// volume and surface handling over the internal player.
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.util.Pair;
import android.view.Surface;
import android.view.SurfaceHolder;

import i.n.i.b.a.s.e.PluginBridge;
import i.n.i.b.a.s.e.PluginContext;
import i.n.i.b.a.s.e.TimeSource;

import java.util.ArrayList;
import java.util.List;

public class EnginePlayer {
    public final InternalPlayer internal;
    public final List<AudioListener> audioListeners = new ArrayList<>();
    public final List<Object> videoListeners = new ArrayList<>();
    public final List<Object> textOutputs = new ArrayList<>();
    public final List<Object> metadataOutputs = new ArrayList<>();
    public final List<Object> deviceListeners = new ArrayList<>();
    public final AudioFocus audioFocus = new AudioFocus();
    public final Analytics analytics = new Analytics();
    public final Object messageTarget = new Object();
    public Object frameMetadataListener;
    public Object motionListener;
    public SphericalSurfaceView sphericalView;
    public float volume = 1.0f;
    public float leftVolume = 1.0f;
    public float rightVolume = 1.0f;
    public int videoScalingMode = 1;
    public boolean playWhenReady;

    /**
     * Only the builder's context is used; every other setting on the builder is ignored here.
     */
    public EnginePlayer(Builder builder) {
        this.internal = new InternalPlayer(builder.context);
    }

    public static class Builder {
        public final Context context;
        public final RendererProvider rendererProvider;
        public boolean built;
        public TimeSource timeSource;
        public SourceBuilder sourceBuilder;
        public TrackChooser trackChooser;
        public BufferPolicy bufferPolicy;
        public Looper looper;
        public PlayerConfig config;
        public PluginBridge plugin;
        public PluginContext pluginContext;

        public Builder(Context context, RendererProvider rendererProvider) {
            this.context = context;
            this.rendererProvider = rendererProvider;
        }
    }

    /** Audio focus is left to the app; the player always may play. */
    public static class AudioFocus {
        public float volumeMultiplier = 1.0f;

        public int requestFocus(boolean playWhenReady, int playbackState) {
            return 1;
        }
    }

    public static class Analytics {
        public float lastVolume = 1.0f;

        public void onVolumeChanged(float volume) {
            lastVolume = volume;
        }
    }

    public static int playWhenReadyReason(boolean playWhenReady, int focusState) {
        return playWhenReady && focusState != 1 ? 2 : 1;
    }

    /**
     * Empty here, while SimpleExoPlayer checks that calls come on the application thread.
     */
    public void verifyThread() {
    }

    /**
     * Passes the volume on unclamped, while SimpleExoPlayer first constrains it to 0 to 1.
     */
    public void setVolume(float volume) {
        this.volume = volume;
        this.leftVolume = volume;
        this.rightVolume = volume;
        internal.setVolume(volume);
        for (AudioListener listener : audioListeners) {
            listener.onVolumeChanged(volume);
        }
    }

    /** Renderer messages: type 1 (audio) 10001 sets the left and right volume. */
    @SuppressWarnings("unchecked")
    public void sendToRenderers(int trackType, int messageType, Object payload) {
        if (trackType == 1 && messageType == 10001 && payload instanceof Pair) {
            Pair<Float, Float> volumes = (Pair<Float, Float>) payload;
            internal.setVolume(volumes.first, volumes.second);
        }
    }

    public void removeSurfaceCallbacks() {
    }

    public void setSurfaceInternal(Surface surface) {
        internal.setSurface(surface);
    }

    public void onSurfaceSizeChanged(int width, int height) {
    }

    public void setSurfaceHolder(SurfaceHolder holder) {
        internal.setDisplay(holder);
    }

    public int getPlaybackState() {
        return internal.playbackInfo.state;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    /**
     * Only stores the flag; unlike SimpleExoPlayer, the reason and the new state never reach the
     * internal player.
     */
    public void applyPlayWhenReady(boolean playWhenReady, int focusState, int reason) {
        this.playWhenReady = playWhenReady && focusState != -1;
    }
}
