package unnamed;

import android.media.MediaPlayer;

import com.solronor.kakaoslide.viewer.media.SlideAudioService;

/**
 * The slide audio service's player is prepared (state 2): it seeks to the requested position and
 * reports 20011, on which the controller starts playing.
 */
public class PreparedListener implements MediaPlayer.OnPreparedListener {
    public final SlideAudioService service;

    public PreparedListener(SlideAudioService service) {
        this.service = service;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        service.playState = 2;
        if (service.resumePosition > 0) {
            mp.seekTo(service.resumePosition);
        }
        service.sendStatusBroadcast(20011, service.getCurrentPosition(), service.getDuration(), service.currentSource);
    }
}
