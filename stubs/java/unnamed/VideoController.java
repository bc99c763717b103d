// Stand-in for the Play Services ads IVideoController binder interface (calls answer defaults unless overridden).
package unnamed;

import android.os.IInterface;

public interface VideoController extends IInterface {
    default void play() {
    }

    default void pause() {
    }

    default void mute(boolean mute) {
    }

    default boolean isMuted() {
        return false;
    }

    default int getPlaybackState() {
        return 0;
    }

    default float getCurrentTime() {
        return 0f;
    }

    default float getDuration() {
        return 0f;
    }

    default void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    default float getAspectRatio() {
        return 0f;
    }

    default boolean isCustomControlsEnabled() {
        return false;
    }

    default VideoLifecycleCallbacks getVideoLifecycleCallbacks() {
        return null;
    }

    default boolean isClickToExpandEnabled() {
        return false;
    }

    default void stop() {
    }
}
