package unnamed;

import com.solronor.kakaoslide.viewer.media.SlideAudioControllBar;

/**
 * Moves the audio bar's seek bar to the position the service reported.
 */
public class AudioControllBarRunnable implements Runnable {
    public final SlideAudioControllBar bar;
    public final int position;

    public AudioControllBarRunnable(SlideAudioControllBar bar, int position) {
        this.bar = bar;
        this.position = position;
    }

    @Override
    public void run() {
        bar.seekBar.setProgress(position);
    }
}
