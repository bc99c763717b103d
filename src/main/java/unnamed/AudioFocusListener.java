/*
 * Reacts to audio focus changes for the humor viewer: gaining focus does nothing, while any loss,
 * duckable or not, stops playback through togglePlayback(false).
 */
package unnamed;

import com.solronor.kakaopage.viewer.humor.HumorViewerActivity;

public class AudioFocusListener implements AudioFocusListener2 {
    public final HumorViewerActivity activity;

    public AudioFocusListener(HumorViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGainedAudioFocus() {
    }

    @Override
    public void onLostAudioFocus(boolean canDuck) {
        activity.togglePlayback(false);
    }
}
