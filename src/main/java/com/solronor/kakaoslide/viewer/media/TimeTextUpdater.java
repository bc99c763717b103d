/*
 * Runnable that, once posted, sets a fixed string on a control bar's time text. It needs timeText
 * to be bound already.
 */
package com.solronor.kakaoslide.viewer.media;

public class TimeTextUpdater implements Runnable {
    public final String text;
    public final SlideAudioControllBar bar;

    public TimeTextUpdater(SlideAudioControllBar param, String textToSet) {
        this.bar = param;
        this.text = textToSet;
    }

    @Override
    public void run() {
        this.bar.timeText.setText(text);
    }
}
