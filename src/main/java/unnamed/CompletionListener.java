package unnamed;

import android.media.MediaPlayer;

import com.solronor.kakaoslide.viewer.media.SlideAudioService;

/**
 * The slide audio service's track played to its end (state 6), reported as 20016.
 */
public class CompletionListener implements MediaPlayer.OnCompletionListener {
    public final SlideAudioService service;

    public CompletionListener(SlideAudioService service) {
        this.service = service;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        service.playState = 6;
        service.sendStatusBroadcast(20016, service.getCurrentPosition(), service.getDuration(), service.currentSource);
    }
}
