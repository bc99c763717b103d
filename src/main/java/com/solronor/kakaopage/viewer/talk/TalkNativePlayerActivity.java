/*
 * Plays a video full screen on top of NativePlayerActivity and adds a row showing elapsed and
 * total play time. A mute flag under the "kmf" extra defaults to true, is read in readIntent,
 * drives shouldMute, changes on volume keys and is sent back in the result from finish.
 * ProgressTimerTask fires on a timer thread and posts to handler, which fills in the time labels
 * while playback runs. On completion the timer stops and the activity finishes, so the caller
 * always gets the flag back.
 */
package com.solronor.kakaopage.viewer.talk;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.widget.TextView;

import com.solronor.kakaopage.viewer.video.NativePlayerActivity;
import com.solronor.kakaoslide.R;

import java.util.TimerTask;

import unnamed.AppUtils;

public class TalkNativePlayerActivity extends NativePlayerActivity {

    public static final int INITIAL_POSITION = 0;

	public AudioManager audioManager;
	/**
	 * True means the base player should mute.
	 */
	public boolean keepMediaFlag = true;
	public View playTimeLayout;
	public TextView currentPlayTimeView;
	public TextView totalPlayTimeView;

	@Override
	public boolean shouldMute() {
		return keepMediaFlag;
	}

	@Override
	public void hideControls() {
		if (exitButton != null) {
			exitButton.setVisibility(View.INVISIBLE);
		}
		controlsVisible = false;
        if (playTimeLayout != null) {
            playTimeLayout.setVisibility(View.GONE);
        }
	}
	@Override
	public void readIntent() {
		super.readIntent();

		Intent intent = getIntent();
		// A missing extra keeps the muted default.
		keepMediaFlag = intent.getBooleanExtra("kmf", true);
	}

	@Override
    public void bindViews() {
        super.bindViews();

        View container = findViewById(R.id.talk_native_player_view);
		if (container != null) {
			// Routes touches on the player container to this activity's inherited touch handling.
			container.setOnTouchListener(this);
		}

        this.playTimeLayout = findViewById(R.id.play_time_layout);
        if (playTimeLayout != null) {
            currentPlayTimeView = (TextView) playTimeLayout.findViewById(R.id.current_play_time);
            totalPlayTimeView = (TextView) playTimeLayout.findViewById(R.id.total_play_time);
        }
    }

	@Override
	public TimerTask createProgressTask() {
		return new ProgressTimerTask();
	}

	@Override
	public boolean showControls() {
		boolean showed = super.showControls();
		// The time row appears only if the base class actually showed the controls.
		if (showed && playTimeLayout != null) {
			playTimeLayout.setVisibility(View.VISIBLE);
		}
		return showed;
	}

	@Override
	public int getDefaultOrientation() {
		return Surface.ROTATION_90;
	}

	@Override
	public void finish() {
		// Returns the current flag so the caller can keep the user's mute choice.
		Intent returnIntent = new Intent();
        returnIntent.putExtra("kmf", keepMediaFlag);
        setResult(RESULT_OK, returnIntent);

        super.finish();
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		// Stops progress updates before finishing so no more label updates get posted.
		stopTimer();
		finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(audioManager != null) {
			// Pressing volume down at stream volume 0 or 1 sets the flag back to muted, and any
			// other volume key press clears it; at volume 5, pressing up clears it. Both paths set
			// the player volume to full, and the key still goes to super.
			if(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) <= 1 && keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
				if(mediaPlayer != null) {
					mediaPlayer.setVolume(1.0F, 1.0F);
				}
				keepMediaFlag = true;
			} else if(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
				if(mediaPlayer != null) {
					mediaPlayer.setVolume(1.0F, 1.0F);
				}
				keepMediaFlag = false;
			}
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Volume keys then adjust the music stream, the same stream that onKeyDown reads.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

    public class ProgressTimerTask extends TimerTask {
        @Override
        public void run() {
            // Posts the label update through handler instead of changing the views from the timer
            // thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (currentPlayTimeView == null || totalPlayTimeView == null) {
                        return;
                    }
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        // Rounds up to whole seconds, so 61500 ms shows as 62, and a duration of 0
                        // or less leaves the labels unchanged.
                        int totalTime = (int) Math.ceil(mediaPlayer.getDuration() / 1000.0);
                        if (totalTime > 0) {
                            int currentTime = (int) Math.ceil(mediaPlayer.getCurrentPosition() / 1000.0);
                            currentPlayTimeView.setText(AppUtils.formatDuration(currentTime));
                            totalPlayTimeView.setText(AppUtils.formatDuration(totalTime));
                        }
                    }
                }
            });
        }
    }

	@Override
	public int getLayoutResId() {
		return R.layout.talk_native_player;
	}

}
