package unnamed;

import android.view.View;

import com.solronor.kakaoslide.viewer.media.SlideAudioControllBar;

/**
 * Shows an audio bar's spinner and disables its play button while a track loads;
 * hideProgressAndEnable undoes both.
 */
public class ProgressRunnable implements Runnable {
    public final SlideAudioControllBar bar;

    public ProgressRunnable(SlideAudioControllBar bar) {
        this.bar = bar;
    }

    @Override
    public void run() {
        bar.progressBar.setVisibility(View.VISIBLE);
        bar.setButtonEnabled(false);
    }
}
