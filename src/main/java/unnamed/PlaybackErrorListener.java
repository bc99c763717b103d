package unnamed;

import android.media.MediaPlayer;

import com.solronor.kakaoslide.viewer.media.SlideAudioService;

/**
 * A player error ends the slide audio service's playback, which the controller hears as 20002.
 */
public class PlaybackErrorListener implements MediaPlayer.OnErrorListener {
    public final SlideAudioService service;

    public PlaybackErrorListener(SlideAudioService service) {
        this.service = service;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        service.stopPlayback(null);
        return true;
    }
}
