/*
 * Extends the base VOD player screen with a control-lock toggle, an orientation toggle and
 * deferred replay. While locked, showControll and the Back key only reveal the lock button, then
 * post mControllHider after 3000 ms. The orientation button requests the opposite sensor
 * orientation and enables a sensor listener, which resets the request to unspecified once the
 * device is held that way. replayVideo waits in needReplayOnPrepared until onPrepared sets
 * isMediaPlayerPrepared, and prepareAsyncMediaPlayer and releaseMediaPlayer clear that flag.
 */
package com.talbelor.player;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;

import com.solronor.kakaoslide.R;

public class EnhancedVodPlayerActivity extends VodPlayerActivity {
    private View controlLockButton;
    private View changeVideoOrientationButton;

    // 화면 방향 전환 버튼을 위해 센서 리스너를 직접 등록한다.
    private OrientationEventListener orientationEventListener;
    // 메인 스레드에서 지연 작업을 실행하기 위한 핸들러
    private final Handler mMainThreadHandler = new Handler(Looper.getMainLooper());

    /**
     * Both flags are volatile. replayVideo sets needReplayOnPrepared while isMediaPlayerPrepared
     * is false, and onPrepared later runs the saved replay.
     */
    private volatile boolean needReplayOnPrepared = false;
    private volatile boolean isMediaPlayerPrepared = false;

    private void initOrientationButton() {
        // Any orientation other than landscape, undefined included, leaves the button selected, so
        // selected means not landscape.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            changeVideoOrientationButton.setSelected(false);
        } else {
            changeVideoOrientationButton.setSelected(true);
        }
    }

    private void showControlLockButton() {
        if (controlLockButton != null && mMainThreadHandler != null && mControllHider != null) {
            // Removing the pending mControllHider first means it runs 3000 ms after the latest
            // call, not after the first.
            mMainThreadHandler.removeCallbacks(mControllHider);
            controlLockButton.setVisibility(View.VISIBLE);
            mMainThreadHandler.postDelayed(mControllHider, 3000);
        }
    }

    public void blockCapture() {
        // With FLAG_SECURE the system keeps the window's content out of screenshots and off
        // non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }
    
    @Override
    public void finish() {
        super.finish();
        // Called after super.finish() so the fade animations replace the default exit transition.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
    
    public int getLayoutResID() {
        // setContentView always uses this value, so a subclass changes the layout by overriding
        // this method.
        return R.layout.enhanced_vod_player;
    }

    @Override
    public void hideControll() {
        super.hideControll();
        // Runs after the parent's hideControll, so the lock button ends up invisible;
        // controlLockButton must already be set by init().
        controlLockButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void init() {
        // The buttons are found before super.init(), so if the parent's init reaches the
        // overridden hideControll or showControll, controlLockButton is not null there.
        controlLockButton = findViewById(R.id.control_lock_button);
        controlLockButton.setOnClickListener(this);
        changeVideoOrientationButton = findViewById(R.id.change_video_orientation_button);
        changeVideoOrientationButton.setOnClickListener(this);
        super.init();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.change_video_orientation_button: {
            // Example: a tap in landscape requests SENSOR_PORTRAIT and enables the listener, which
            // clears the request once the sensor reads 0 to 30 or 330 to 360 degrees.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                orientationEventListener.enable();
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                orientationEventListener.enable();
            }
            break;
        }
        case R.id.control_lock_button: {
            boolean selected = !controlLockButton.isSelected();
            controlLockButton.setSelected(selected);
            // 잠금 모드일 경우 컨트롤러들이 보이지 않도록 한다.
            // 해제 버튼만 표시한다.
            if (selected) {
                hideControll();
                // view is the lock button, which hideControll has just made invisible, so it is
                // shown again to keep unlocking possible.
                view.setVisibility(View.VISIBLE);
            } else {
                // With selected now false, showControll takes its unlocked branch.
                showControll();
            }
            break;
        }
        default: {
            super.onClick(view);
            break;
        }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only landscape and portrait update the button; any other value leaves its state
        // unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            changeVideoOrientationButton.setSelected(false);
        }

        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            changeVideoOrientationButton.setSelected(true);
        }
        super.onConfigurationChanged(newConfig);

        if (controlLockButton != null) {
            if (controlLockButton.isSelected()) {
                showControlLockButton();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // super.onCreate may already have finished the activity; the listener is then never
        // created, which is why onDestroy checks it for null.
        if (isFinishing()) {
            return;
        }
        
        orientationEventListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int degree) {
                // The setting defaults to 0 when unset, and any value but 1 leaves the requested
                // orientation as it is.
                if (Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) != 1) {
                    // 화면 회전 설정이 잠겨 있음.
                    return;
                }

                // Besides unknown, angles from 31 to 59, 121 to 239 and 301 to 329 match neither
                // branch below and change nothing.
                if (degree == ORIENTATION_UNKNOWN) {
                    // unknown
                    return;
                }

                // 0-30, 330-360: portrait
                // 60-120: landscape
                // 240-300: reverse landscape
                if (degree <= 30 || degree >= 330) {
                    // portrait 상태
                    // 세로 방향으로 고정을 요청한 상태였다면 고정을 해제한다.
                    if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
                        // 화면 방향을 바꾸면 이 핸들러가 여러 번 불릴 수 있다.
                        disable();

                        // disable() just above stops further callbacks, so only one reset is
                        // posted; 100 ms later the request becomes UNSPECIFIED on the main looper.
                        mMainThreadHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                            }
                        }, 100);
                    }
                    return;
                }

                // landscape 상태
                // 가로 방향으로 고정을 요청한 상태였다면 고정을 해제한다.
                if (((degree >= 240) && (degree <= 300)) || ((degree >= 60) && (degree <= 120))) {
                    // Same release as the portrait branch, applied for 60 to 120 or 240 to 300
                    // degrees while SENSOR_LANDSCAPE is requested.
                    if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                        // 화면 방향을 바꾸면 이 핸들러가 여러 번 불릴 수 있다.
                        disable();

                        mMainThreadHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                            }
                        }, 100);
                    }
                }
            }
        };

        initOrientationButton();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (orientationEventListener != null) {
            orientationEventListener.disable();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (controlLockButton.isSelected() && keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 잠금모드일 경우 백키를 누르면 잠금해제 버튼이 바로 보이도록 한다.
            showControlLockButton();
            // Returning true consumes Back, so a locked player stays open.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        super.onPrepared(mp);

        // A pending replay re-enters replayVideo, which now passes its check and clears
        // needReplayOnPrepared.
        if (mMediaPlayer != null) {
            isMediaPlayerPrepared = true;

            if ( needReplayOnPrepared ) {
                replayVideo();
            }
        }
    }

    @Override
    public void prepareAsyncMediaPlayer() {
        // Cleared before the parent starts preparing, so a replay requested meanwhile is deferred.
        isMediaPlayerPrepared = false;
        super.prepareAsyncMediaPlayer();   
    }
    
    @Override
    public void releaseMediaPlayer() {
        isMediaPlayerPrepared = false;
        super.releaseMediaPlayer();
    }

    @Override
    public void replayVideo() {
        // Example: a call during preparation only sets the pending flag; onPrepared calls again,
        // reaching super.replayVideo once.
        if (!isMediaPlayerPrepared) {
            needReplayOnPrepared = true;
            return;
        }

        needReplayOnPrepared = false;
        super.replayVideo();
    }

    @Override
    public void setContentView(int layoutResID) {
        // The passed layoutResID is ignored in favour of getLayoutResID().
        super.setContentView(getLayoutResID());
    }

    @Override
    public void showControll() {
        // While locked, only the lock button toggles: if visible it is hidden, otherwise it shows
        // for 3000 ms; the parent's controls are not shown.
        if (controlLockButton.isSelected()) {
            // 인터페이스가 잠금 상태이면 버튼을 보이거나 감춘다.
            if (controlLockButton.getVisibility() == View.VISIBLE) {
                controlLockButton.setVisibility(View.INVISIBLE);
            } else {
                showControlLockButton();
            }
        } else {
            // 부모 동작 실행.
            super.showControll();
            // 모든 컨트롤러가 보인다.
            // 잠금 버튼도 역시 보인다.
            controlLockButton.setVisibility(View.VISIBLE);
        }
    }

    public void unblockCapture() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }
}
