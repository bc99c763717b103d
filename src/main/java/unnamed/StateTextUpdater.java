package unnamed;

import com.solronor.kakaoslide.viewer.media.SlideAudioControllBar;

/**
 * Posted to an audio bar's state view; callers check that the view is bound before posting.
 */
public class StateTextUpdater implements Runnable {
    public final SlideAudioControllBar bar;
    public final String text;

    public StateTextUpdater(SlideAudioControllBar bar, String text) {
        this.bar = bar;
        this.text = text;
    }

    @Override
    public void run() {
        bar.stateText.setText(text);
    }
}
