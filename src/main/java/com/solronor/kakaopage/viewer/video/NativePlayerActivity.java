/*
 * Plays a video from a URL full screen with MediaPlayer drawing onto a SurfaceView. onCreate and
 * onNewIntent both run init, which binds the views, reads the URL and orientation from the intent,
 * measures the display and registers the surface callback. When the surface is created, a player
 * is set up and prepared asynchronously. onPrepared then takes audio focus, fits the surface to
 * the video, starts playback from the beginning and, if a task is supplied, polls it every 500 ms.
 * onPause hides the surface, which destroys it and so runs stopVideo; regaining window focus shows
 * it again, and a fresh player is built.
 */
package com.solronor.kakaopage.viewer.video;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.solronor.kakaoslide.R;
import com.solronor.kakaoslide.common.PageBaseActionBarFragmentActivity;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.AnalyticsTracker;
import unnamed.AudioFocusHelper;
import unnamed.AudioFocusListener2;

public class NativePlayerActivity extends PageBaseActionBarFragmentActivity implements MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener, View.OnTouchListener, AudioFocusListener2 {
    public static final int unsetValue = 0;
    public final Handler handler = new Handler();
    public MediaPlayer mediaPlayer;
    public SurfaceView surfaceView;
    public SurfaceHolder surfaceHolder;
    public ProgressBar progressBar;
    /**
     * Set by onPause and cleared when a surface is created; onPrepared checks it to throw away a
     * player whose preparation finished after the activity paused.
     */
    public boolean paused = false;
    public int videoWidth;
    public int videoHeight;
    /**
     * 2 means landscape and 1 means portrait, as readIntent and applyVideoSize read it; any other
     * value leaves the screen orientation and the surface size untouched.
     */
    public int videoOrientation = 2;
    /**
     * Display size in pixels, ordered by init so that longSide >= shortSide; while either is zero,
     * applyVideoSize does nothing.
     */
    public int longSide;
    public int shortSide;
    public String videoUrl;
    public boolean controlsVisible;
    public View exitButton;
    public Timer progressTimer;
    public final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            NativePlayerActivity.this.paused = false;
            // Refreshes surfaceHolder from the surface view, so the null check below sees the
            // current holder.
            NativePlayerActivity.this.initSurfaceHolder();
            if (NativePlayerActivity.this.progressBar != null) {
                NativePlayerActivity.this.progressBar.setVisibility(View.VISIBLE);
            }

            if (NativePlayerActivity.this.surfaceHolder == null) {
                return;
            }

            try {
                if (NativePlayerActivity.this.mediaPlayer == null) {
                    // With no player held, this only abandons audio focus and cancels the progress
                    // timer, so nothing from the last session survives into the new player.
                    NativePlayerActivity.this.stopVideo();
                    NativePlayerActivity.this.mediaPlayer = new MediaPlayer();
                }

                String viewUrl = NativePlayerActivity.this.videoUrl;
                // A player kept from earlier that is not idle makes setDataSource throw
                // IllegalStateException, which goes to onPlayerError.
                NativePlayerActivity.this.mediaPlayer.setDataSource(viewUrl);
                NativePlayerActivity.this.mediaPlayer.setDisplay(NativePlayerActivity.this.surfaceHolder);
                NativePlayerActivity.this.mediaPlayer.setOnErrorListener(NativePlayerActivity.this);
                NativePlayerActivity.this.mediaPlayer.setOnCompletionListener(NativePlayerActivity.this);
                NativePlayerActivity.this.mediaPlayer.setOnPreparedListener(NativePlayerActivity.this);
                NativePlayerActivity.this.mediaPlayer.setOnVideoSizeChangedListener(NativePlayerActivity.this);
                NativePlayerActivity.this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // Returns at once; the player later calls onPrepared on success or onError on
                // failure.
                NativePlayerActivity.this.mediaPlayer.prepareAsync();
            } catch (IllegalStateException e) {
                NativePlayerActivity.this.onPlayerError();
            } catch (Exception e) {
                NativePlayerActivity.this.onPlayerError();
                NativePlayerActivity.this.getApplicationContext();
                AnalyticsTracker.captureException("pd161229_3", e);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // The player is tied to this surface, so it is released here, and each new surface
            // starts a new player from position zero.
            NativePlayerActivity.this.stopVideo();
        }
    };
    public AudioFocusHelper playbackHelper;

    public NativePlayerActivity() {
    }

    /**
     * Returns the largest size with the aspect of w2 x h2 that fits in a box of w1 x h1, or {0, 0}
     * if any argument is zero. For example, a 1080x1920 box and a 1280x720 video give rate1 1.78 >
     * rate2 0.56, so the result is 1080 x (1080*720/1280) = 1080x607. Integer division drops any
     * fraction.
     */
    public final int[] computeFittedSize(int w1, int h1, int w2, int h2) {
        int[] result = new int[2];
        if (w1 != 0 && h1 != 0 && w2 != 0 && h2 != 0) {
            float rate1 = (float) h1 / (float) w1;
            float rate2 = (float) h2 / (float) w2;
            if (rate1 > rate2) {
                result[0] = w1;
                result[1] = w1 * h2 / w2;
            } else if (rate1 < rate2) {
                result[0] = h1 * w2 / h2;
                result[1] = h1;
            } else {
                result[0] = w1;
                result[1] = h1;
            }

            return result;
        } else {
            return result;
        }
    }

    public int getLayoutResId() {
        return R.layout.native_player;
    }

    public void hideControls() {
        if (this.exitButton != null) {
            this.exitButton.setVisibility(View.INVISIBLE);
        }

        this.controlsVisible = false;
    }

    /**
     * A missing orientation extra falls back to getDefaultOrientation, which gives 2 (sensor
     * landscape).
     */
    public void readIntent() {
        Intent intent = this.getIntent();
        this.videoUrl = intent.getStringExtra("vod_url");
        this.videoOrientation = intent.getIntExtra("video_orientation", this.getDefaultOrientation());
        if (this.videoOrientation == 2) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else if (this.videoOrientation == 1) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public void bindViews() {
        this.surfaceView = (SurfaceView) this.findViewById(R.id.surfaceView);
        if (this.surfaceView != null) {
            this.surfaceView.setOnTouchListener(this);
        }

        this.progressBar = (ProgressBar) this.findViewById(R.id.waiting_icon);
        if (this.progressBar != null) {
            this.progressBar.setVisibility(View.VISIBLE);
        }

        this.exitButton = this.findViewById(R.id.exit_player);
        if (this.exitButton != null) {
            this.exitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NativePlayerActivity.this.exitPlayer();
                }
            });
        }
    }

    public void exitPlayer() {
        this.finish();
    }

    public void applyVideoSize() {
        if (this.surfaceView == null) {
            return;
        }

        if (this.shortSide == 0 || this.longSide == 0 || this.videoHeight == 0 || this.videoWidth == 0) {
            return;
        }

        if (this.videoOrientation == 1) {
            // In portrait the short side is the box width; in landscape, below, the long side is.
            int[] newSize = this.computeFittedSize(this.shortSide, this.longSide, this.videoWidth, this.videoHeight);
            int newWidth = newSize[0];
            int newHeight = newSize[1];
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-2, -2);
            // Verb 13 is RelativeLayout.CENTER_IN_PARENT, so the fitted surface sits centred with
            // bars on the spare sides; the width and height set next replace the wrap or match
            // values.
            lp.addRule(13, 1);
            lp.width = newWidth;
            lp.height = newHeight;
            this.surfaceView.setLayoutParams(lp);
        } else if (this.videoOrientation == 2) {
            int[] newSize = this.computeFittedSize(this.longSide, this.shortSide, this.videoWidth, this.videoHeight);
            int newWidth = newSize[0];
            int newHeight = newSize[1];
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, -1);
            lp.addRule(13, 1);
            lp.width = newWidth;
            lp.height = newHeight;
            this.surfaceView.setLayoutParams(lp);
        }
    }

    /**
     * Shows the exit button only while the video is playing; onTouch ignores the returned flag.
     */
    public boolean showControls() {
        if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
            this.controlsVisible = true;
            if (this.exitButton != null) {
                this.exitButton.setVisibility(View.VISIBLE);
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * A hook that returns null, in which case onPrepared creates the timer but schedules nothing
     * on it.
     */
    public TimerTask createProgressTask() {
        return null;
    }

    public int getDefaultOrientation() {
        return 2;
    }

    /**
     * A hook; returning true makes onPrepared set both volumes to zero.
     */
    public boolean shouldMute() {
        return false;
    }

    public void onPlayerError() {
    }

    @Override
    public void finish() {
        // The player is released before the activity finishes; the isFinishing check keeps
        // super.finish from being called a second time.
        this.stopVideo();
        if (!this.isFinishing()) {
            super.finish();
        }

    }

    public void init() {
        // bindViews must run first, since initSurfaceHolder at the end needs the surface view it
        // finds.
        this.bindViews();
        this.readIntent();
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        this.longSide = dm.widthPixels;
        this.shortSide = dm.heightPixels;
        // Swaps the sides to match the current rotation, e.g. a portrait 1080x1920 display gives
        // longSide 1920 and shortSide 1080.
        if (this.shortSide > this.longSide) {
            this.shortSide = dm.widthPixels;
            this.longSide = dm.heightPixels;
        }

        this.initSurfaceHolder();
    }

    public final void initSurfaceHolder() {
        if (this.surfaceView == null) {
            return;
        }

        this.surfaceHolder = this.surfaceView.getHolder();
        if (this.surfaceHolder == null) {
            return;
        }

        this.surfaceHolder.addCallback(this.surfaceCallback);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        this.stopTimer();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(this.getLayoutResId());
        Window wd = this.getWindow();
        if (wd != null) {
            // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN and 128, below, is
            // FLAG_KEEP_SCREEN_ON.
            wd.setFlags(1024, 1024);
        }

        wd = this.getWindow();
        if (wd != null) {
            wd.setFlags(128, 128);
        }

        this.controlsVisible = false;
        this.init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases any player that surface destruction left behind.
        if (this.mediaPlayer != null) {
            this.mediaPlayer.stop();
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }

    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        this.progressBar.setVisibility(View.GONE);

        this.stopTimer();
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion.
        return true;
    }

    @Override
    public void onLostAudioFocus(boolean b) {
        // Pauses on any loss of focus, short or lasting; onGainedAudioFocus does not resume
        // playback.
        if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.pause();
        }

    }

    @Override
    public void onGainedAudioFocus() {
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that init reads the new URL and orientation; the running
        // player is not reset here, and the new URL is used when the next surface is created.
        this.setIntent(intent);
        Window wd = this.getWindow();
        if (wd != null) {
            wd.setFlags(1024, 1024);
        }

        wd = this.getWindow();
        if (wd != null) {
            wd.setFlags(128, 128);
        }

        this.controlsVisible = false;
        this.init();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The flag makes repeated onPause calls act only once until surfaceCreated clears it.
        if (!this.paused) {
            this.paused = true;
            if (this.mediaPlayer != null) {
                this.mediaPlayer.pause();
            }

            if (this.surfaceView != null && this.surfaceView.getVisibility() == View.VISIBLE) {
                // Hiding the surface view destroys its surface, which calls stopVideo through the
                // callback.
                this.surfaceView.setVisibility(View.INVISIBLE);
            }

        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Preparation finished after the activity paused, so the player is dropped rather than
        // started.
        if (this.paused) {
            if (this.progressBar != null) {
                this.progressBar.setVisibility(View.GONE);
            }

            if (this.mediaPlayer != null) {
                this.mediaPlayer.release();
                this.mediaPlayer = null;
            }

        } else {
            try {
                if (this.playbackHelper == null) {
                    this.playbackHelper = new AudioFocusHelper(this, this);
                }

                this.playbackHelper.requestFocus();
            } catch (Exception e) {
                // A failure to get audio focus is ignored, and playback goes ahead.
                ;
            }

            // The player may have been released while focus was being requested, for example by
            // the surface going away.
            if (this.mediaPlayer == null) {
                return;
            }

            this.videoWidth = this.mediaPlayer.getVideoWidth();
            this.videoHeight = this.mediaPlayer.getVideoHeight();
            if (this.shouldMute()) {
                this.mediaPlayer.setVolume(0.0F, 0.0F);
            }

            this.applyVideoSize();
            if (this.progressBar != null) {
                this.progressBar.setVisibility(View.GONE);
            }

            if (this.mediaPlayer != null) {
                try {
                    // Playback always starts at position zero, even for a player made again after
                    // a pause.
                    this.mediaPlayer.seekTo(0);
                    this.mediaPlayer.start();
                    // Cancels any earlier timer so that only one polls at a time; TimerTask runs
                    // on the Timer's own thread, not the UI thread.
                    this.stopTimer();
                    if (this.mediaPlayer != null) {
                        this.progressTimer = new Timer();
                        TimerTask task = this.createProgressTask();
                        if (task != null) {
                            this.progressTimer.schedule(task, 0L, 500L);
                        }
                    }
                } catch (IllegalStateException e) {
                    this.onPlayerError();
                }
            }

        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Each press toggles the exit button; returning true consumes every touch event on the
        // surface.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (this.controlsVisible) {
                this.hideControls();
            } else {
                this.showControls();
            }
        }

        return true;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        this.videoWidth = width;
        this.videoHeight = height;
        // This can arrive before onPrepared; applyVideoSize returns early while any dimension is
        // still zero.
        this.applyVideoSize();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Undoes the hiding done in onPause; the surface comes back and surfaceCreated builds a
        // new player.
        if (hasFocus && this.surfaceView != null && this.surfaceView.getVisibility() != View.VISIBLE) {
            this.surfaceView.setVisibility(View.VISIBLE);
        }

    }

    public final void stopTimer() {
        if (this.progressTimer != null) {
            this.progressTimer.cancel();
            this.progressTimer = null;
        }

    }

    public final void stopVideo() {
        if (this.mediaPlayer != null) {
            try {
                this.mediaPlayer.stop();
                this.mediaPlayer.release();
            } catch (IllegalStateException e) {
            }
            // The field is cleared even when stop throws IllegalStateException because the player
            // was in the wrong state.
            this.mediaPlayer = null;
        }

        try {
            if (this.playbackHelper != null) {
                this.playbackHelper.abandonFocus();
            }
        } catch (Exception e) {
            ;
        }

        this.stopTimer();
    }
}
