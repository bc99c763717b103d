package unnamed;

import android.media.MediaPlayer;

import com.solronor.kakaoslide.viewer.media.SlideAudioService;

/**
 * Buffering of a streamed slide audio track; the controller shows no buffer level, so nothing is
 * reported.
 */
public class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    public final SlideAudioService service;

    public BufferingListener(SlideAudioService service) {
        this.service = service;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }
}
