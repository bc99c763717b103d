/*
 * Runnable that, once posted, passes a fixed selected flag to a control bar's setButtonSelected,
 * so any subclass override also runs.
 */
package com.solronor.kakaoslide.viewer.media;

public class SelectedStateUpdater implements Runnable {
    public final boolean selected;
    public final SlideAudioControllBar bar;

    public SelectedStateUpdater(SlideAudioControllBar param, boolean selected) {
        this.bar = param;
        this.selected = selected;
    }

    @Override
    public void run() {
        bar.setButtonSelected(selected);
    }
}
