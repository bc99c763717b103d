/*
 * Keeps references to an audio control bar's child views and changes them mostly through Runnables
 * posted to those views, which Android runs on the UI thread. bindViews looks up the children and
 * must run before the other methods have any effect, because each method skips a view that is
 * still null. Resetting sets the seek bar to its defaults, shows placeholder texts, hides the
 * loading spinner, enables the play button and clears its selected flag.
 */
package com.solronor.kakaoslide.viewer.media;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solronor.kakaoslide.R;

import unnamed.StateTextUpdater;

public class SlideAudioControllBar extends LinearLayout {
    public ImageButton playButton;
    public ImageButton stopButton;
    public SeekBar seekBar;
    public LinearLayout stateArea;
    public TextView timeText;
    public TextView stateText;
    public ProgressBar progressBar;
    public SlideAudioControllBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("NewApi")
    public SlideAudioControllBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Hides the spinner and enables the play button in one posted task, so both happen together on
     * the UI thread. If bindViews found no progress bar, nothing happens and the button keeps its
     * current enabled state.
     */
    public void hideProgressAndEnable() {
        if (progressBar != null) {
            progressBar.post(new Runnable() {
                @Override
                public void run() {
                    if (progressBar != null) {
                        progressBar.setVisibility(GONE);
                    }
                    setButtonEnabled(true);
                }
            });
        }
    }

    public void bindViews() {
        // The play button also marks whether binding has happened. Later calls skip the lookups
        // and only reset the views.
        if (playButton == null) {
            playButton = (ImageButton) findViewById(R.id.audio_play_button);
            seekBar = (SeekBar) findViewById(R.id.audio_seekbar);
            stateArea = (LinearLayout) findViewById(R.id.audio_state_area);
            stateText = (TextView) findViewById(R.id.audio_state_textView);
            stopButton = (ImageButton) findViewById(R.id.audio_btn_stop);
            timeText = (TextView) findViewById(R.id.audio_time_textView);
            progressBar = (ProgressBar) findViewById(R.id.audio_play_progress);
        }
        resetViews();
    }

    public void resetViews() {
        if (SlideAudioControllBar.this.seekBar != null) {
            SlideAudioControllBar.this.seekBar.post(new Runnable() {
                @Override
                public void run() {
                    // Progress is measured out of 100, so callers give it as a percentage.
                    seekBar.setMax(100);
                    seekBar.setProgress(0);
                    seekBar.setSecondaryProgress(0);
                    // 시크바 터치 막음
                    seekBar.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return true;
                        }
                    });
                }
            });
        }
        if (SlideAudioControllBar.this.timeText != null) {
            SlideAudioControllBar.this.timeText.post(new TimeTextUpdater(SlideAudioControllBar.this, "--:--"));
        }
        if (SlideAudioControllBar.this.stateText != null) {
            SlideAudioControllBar.this.stateText.post(new StateTextUpdater(SlideAudioControllBar.this, ""));
        }
        hideProgressAndEnable();
        // Uses the posted form, so the deselect runs on the UI thread after the tasks queued
        // above.
        setButtonSelectedAsync(false);
    }

    public void setButtonEnabled(boolean enabled) {
        if (playButton != null) {
            playButton.setEnabled(enabled);
        }
    }

    /**
     * Goes through SelectedStateUpdater, so the virtual setButtonSelected runs on the UI thread,
     * including the subclass override that starts the animation.
     */
    public void setButtonSelectedAsync(boolean selected) {
        if (playButton != null) {
            playButton.post(new SelectedStateUpdater(this, selected));
        }
    }

    public void setButtonSelected(boolean selected) {
        if (playButton != null) {
            playButton.setSelected(selected);
        }
    }

    /**
     * TimeTextUpdater sets the text later on the UI thread, so this call returns before the view
     * changes.
     */
    public void setTimeText(String text) {
        if (timeText != null) {
            timeText.post(new TimeTextUpdater(this, text));
        }
    }
}
