/*
 * Compact control bar whose play button also starts its frame animation. Both setters change the
 * button's flag first and then call animateIfReady, so the animation starts as soon as the button
 * is both enabled and selected. Clearing either flag does not stop an animation that is already
 * running.
 */
package com.solronor.kakaoslide.viewer.media;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class SlideAudioControlBarMini extends SlideAudioControllBar {

    public SlideAudioControlBarMini(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("NewApi")
    public SlideAudioControlBarMini(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setButtonEnabled(boolean enabled) {
        if (playButton != null) {
            playButton.setEnabled(enabled);
        }
        animateIfReady();
    }

    @Override
    public void setButtonSelected(boolean selected) {
        if (playButton != null) {
            playButton.setSelected(selected);
        }
        animateIfReady();
    }

    /**
     * Uses the background directly if it is an AnimationDrawable. If the background is a state
     * list, it uses the drawable for the current state instead, so the button's selector must give
     * an AnimationDrawable for the enabled and selected state.
     */
    public final void animateIfReady() {
        if (playButton == null) {
            return;
        }
        if (playButton.isEnabled() && playButton.isSelected()) {
            AnimationDrawable ad = null;
            if (playButton.getBackground() instanceof AnimationDrawable)
                ad = (AnimationDrawable) playButton.getBackground();
            else if (playButton.getBackground() instanceof StateListDrawable &&
                    playButton.getBackground().getCurrent() instanceof AnimationDrawable)
                ad = (AnimationDrawable)playButton.getBackground().getCurrent();
            if (ad != null)
                ad.start();

        }
    }
}
