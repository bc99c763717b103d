package com.talbelor.player;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.talbelor.drm.DRMClient;
import com.solronor.common.util.SlideFlurryLog;
import com.solronor.kakaoslide.R;
import com.solronor.kakaoslide.common.GlobalApplication;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ToastUtil;
import unnamed.AnalyticsTracker;
import unnamed.AudioFocusHelper;
import unnamed.AudioFocusListener2;

/**
 * Registers itself in prepareVideo as the MediaPlayer listener for errors, info, completion,
 * preparation and size changes. It is also the click listener for the close and speed buttons and
 * the touch listener of the viewer layout.
 */
public class VodPlayerActivity extends FragmentActivity implements View.OnClickListener,
		MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener,
		MediaPlayer.OnVideoSizeChangedListener, View.OnTouchListener {

	/**
	 * RESUME_NONE holds after init, and PREPARED from onPrepared until enough is buffered.
	 * READY_TO_PLAY lasts briefly before playStart sets PLAY. PAUSE comes from the user,
	 * PAUSE_BY_SYSTEM from onPause, PAUSE_BY_DOWNLOAD_EDGE from the timer tick, RESET while
	 * onError rebuilds the player, and COMPLETE from onCompletion.
	 */
	public enum PlayerStatus {
		PLAYER_RESUME_NONE, PLAYER_PREPARED, PLAYER_READY_TO_PLAY, PLAYER_PLAY, PLAYER_PAUSE, PLAYER_PAUSE_BY_SYSTEM, PLAYER_PAUSE_BY_DOWNLOAD_EDGE, PLAYER_RESET, PLAYER_COMPLETE
	}

	/**
	 * Created along with the activity, so it posts to that thread's looper. Timer ticks, the hide
	 * delay and the back-press reset all go through it.
	 */
	private final Handler mHandler = new Handler();

	private static final String TAG = VodPlayerActivity.class.getSimpleName();
	private static final boolean PLAYER_LOG_PRINT = false;
	/**
	 * An int of 1, which is also the default when the extra is absent, selects streaming mode. Any
	 * other value selects local-download mode with download-edge checks.
	 */
	public static final String INTENT_VOD_OPERATIONMODE = "vod_operation_mode";
	public static final String INTENT_VOD_URL_CONTENT = "vod_url_content";
	public static final String INTENT_VOD_TITLE = "vod_title";
	public final static String INTENT_VOD_FILEPATH = "vod_filepath";
	public final static String INTENT_VOD_TOTALFILESIZE = "vod_total_filesize";
	public final static String INTENT_VOD_HEADERSIZE = "vod_headersize";
	public final static String INTENT_VOD_BUFFERSIZE = "vod_buffersize";
	/**
	 * Start offset in milliseconds on the way in; the same key carries mCurTime back in the result
	 * intent and in saved instance state.
	 */
	public final static String INTENT_VOD_STARTPOSITION = "vod_startposition";

	/**
	 * Milliseconds the controls stay visible after the last show or touch before mControllHider
	 * runs.
	 */
	public final static int CONTROL_SHOWTIME = 3000;
	/**
	 * Period in milliseconds of both the loading poll and the playback tick.
	 */
	private final static int TIMER_INTERVAL = 250;
	/**
	 * 10 MiB, or 10,485,760 bytes, used when the intent gives no positive buffer size. In local
	 * mode calculateDownloadDuration subtracts its share of the duration.
	 */
	private final static int DEFAULT_BUFFER_SIZE = 1024 * 1024 * 10;

	private final static int PROGRESS_BUTTON_MARGIN = 5;
	/**
	 * Milliseconds of downloaded video that must lie ahead before preparing turns into playing,
	 * and ahead of the current time before an edge pause is resumed.
	 */
	private final static int PLAY_BUFF_TIME = 3000;

	/**
	 * Values for mScreenType. Auto keeps a small video at native size in landscape; full screen
	 * scales to fit in both orientations.
	 */
	private final static int SCREEN_SIZE_AUTO = 1;
	private final static int SCREEN_SIZE_FULL_SCREEN = 2;

	/**
	 * Set to this activity in onCreate and cleared in onDestroy.
	 */
	public static Activity playerActivity = null;

	private SurfaceView mSurfaceView;
	private SurfaceHolder mSurfaceHolder;
	private ViewGroup mLayoutControllTop;
	private ViewGroup mLayoutControllProgress;
	private ViewGroup mLayoutViewer;
	private ViewGroup mLayoutControlSpeed;
	private SeekBar progressBar;
	private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBarChangeListener();
	private ImageButton mBtnClose;
	private ImageButton mBtnSpeedUp;
	private ImageButton mBtnSpeedDown;
	private TextView mSpeedText;

	private ProgressBar mImageWaiting;
	private ImageButton mBtnRewind;
	private ImageButton mBtnPlay;
	private ImageButton mBtnForward;
	private TextView mTxtSeekTime;
	private TextView mTextCurTime;
	private TextView mTextTotalTime;
	private TextView mWaitingText;
	private View mFrameBlockView;

	private String mLocalFilePath;
	public long mTotalFileSize;
	private int mHeaderSize;
	/**
	 * mTotalFileSize minus mHeaderSize: the byte count that the download-time conversions map
	 * linearly onto mDuration.
	 */
	private long mTotalDataSize;
	private int mBufferSize;
	/**
	 * Requested start offset in milliseconds; playVideo uses it only if that point is already
	 * downloaded.
	 */
	private int mStartPosition;
	/**
	 * Magnitude of calculateDownloadDuration(0), that is, how many milliseconds the header and
	 * buffer push the download clock below zero. It is the base of the preparing percentage.
	 */
	private int mTotalStartTime;

	private Timer mTimer;
	private Timer mLoadingTimer;

	/**
	 * Back presses counted while playing. A value of 1 means the confirm toast is up, and a second
	 * press within 2000 ms exits.
	 */
	private int exit_cnt = 0;
	private Uri mUriContent;

	public MediaPlayer mMediaPlayer;
	public ControllHideRunnable mControllHider;
	private LoadingRunnable mLoadingRunnable;
	private CurTimeRunnable mCurTimeRunnable;
	private CurTimeShower mCurTimeShower;
	private int mScreenWidth;
	private int mScreenHeight;
	private int mContentWidth;
	private int mContentHeight;
	/**
	 * Playback position in milliseconds as last shown. It is reported to the listener, the result
	 * intent and saved state.
	 */
	private int mCurTime;
	private int mDuration;
	/**
	 * Milliseconds of video covered by downloaded bytes, less the buffer share in local mode. It
	 * is negative while the download is still below the start.
	 */
	private int mDownDuration;
	private boolean mIsControlShow;
	private boolean mIsStreaming;
	private boolean mIsLayoutPortrait;
	/**
	 * Status captured when a seek-bar drag begins, so that release can tell whether to resume
	 * playing.
	 */
	private PlayerStatus mTouchPlayerStatus;
	private PlayerStatus mPlayerStatus;

	private String mPrepareStr;
	private TalbelorMediaPlayerListenerInterface mListener = null;

	private boolean mTouchDownloadArea = false;

	/**
	 * Screen Functions.
	 */
	private int mScreenType = SCREEN_SIZE_FULL_SCREEN;
	/**
	 * Status to restore after the player is rebuilt. onError and onPause save it and onPrepared
	 * reads it; it stays null until first set.
	 */
	private PlayerStatus mResumePlayerStatus;

	/**
	 * Set by onPause and cleared by surfaceCreated, onResume with focus, or a focus gain. While it
	 * is set, onPrepared releases the freshly prepared player and a prepareVideo failure does not
	 * finish the activity.
	 */
	private boolean mIsPrepareCancel = false;

	/**
	 * Position handed from playVideo to playStart for the initial seek in local mode.
	 */
	private int mSavedCurTime = 0;
	// Resume Time when player was interrupted
	private int mResetCurTime = -1;

	/**
	 * Player's result Set when finish Activity
	 */
	private int mActivityResult = RESULT_CANCELED;

	/**
	 * Values passed to mBtnPlay.setSelected: the button is unselected while playing and selected
	 * while paused.
	 */
	private final boolean BUTTON_STATUS_PAUSE = false;
	private final boolean BUTTON_STATUS_PLAY = true;
	/**
	 * True between surfaceDestroyed and the next surfaceCreated. The tick and getCurrentPosition
	 * leave the player alone during that time.
	 */
	private boolean mIsSurfaceDistoryed;

	/**
	 * Loading Timer Task.
	 */
	public class LoadingTimerTask extends TimerTask {
		private LoadingTimerTask() {
		}

		@Override
		public void run() {
			// Runs on the Timer's background thread, so it only hands the size check to mHandler.
			mHandler.post(mLoadingRunnable);
		}
	}

	public class LoadingRunnable implements Runnable {
		private LoadingRunnable() {
		}

		@Override
		public void run() {
			// Polls the on-disk size, and preparation starts as soon as anything past the header
			// exists. The poll timer is stopped before prepareVideo(true) replaces any existing
			// player.
			long curFileSize = DRMClient.GetDownloadedFileSize(mLocalFilePath);
			if (curFileSize > mHeaderSize) {
				Logging("Loading Header Success : curFileSize: " + curFileSize + ", Header Size: " + mHeaderSize);
				stopLoadingTimer();
				prepareVideo(true);
			}
		}
	}

	/**
	 * Play Task handler.
	 */
	public class PlayerTimerTask extends TimerTask {
		private PlayerTimerTask() {
		}

		@Override
		public void run() {
			// Same hand-off as the loading task, so the tick body runs on mHandler's thread.
			mHandler.post(mCurTimeRunnable);
		}
	}

	public class CurTimeRunnable implements Runnable {
		private CurTimeRunnable() {
		}

		@Override
		public void run() {
			// Skips the tick when there is no player, the surface is gone, or playback has
			// completed.
			if (mMediaPlayer == null || mIsSurfaceDistoryed || mPlayerStatus == PlayerStatus.PLAYER_COMPLETE)
				return;

			long localDownloadEdge = DRMClient.GetDownloadedFileSize(mLocalFilePath);
			// Refreshed on every tick so that the edge checks below and the play button see the
			// current download.
			mDownDuration = calculateDownloadDuration(localDownloadEdge);

			if (mPlayerStatus == PlayerStatus.PLAYER_PREPARED) {

				// Streaming needs no local buffer, so the first tick after preparation starts
				// playback.
				if (mIsStreaming) {
					Logging("============== PLAY START ================");
					mPlayerStatus = PlayerStatus.PLAYER_READY_TO_PLAY;
					setScreenType(mScreenType);
					playVideo();
					return;
				}

				// Progress toward the 3000 ms lead, counted from the negative start value. With
				// mTotalStartTime 5,000, an mDownDuration of -5,000 gives 0%, 0 gives 62%, and
				// 3,000 gives 100%.
				int index = (mDownDuration + mTotalStartTime) * 100 / (mTotalStartTime + PLAY_BUFF_TIME);
				String msg = mPrepareStr + " " + index + "%";
				mWaitingText.setText(msg);

				// Starts once more than PLAY_BUFF_TIME is downloaded past the buffer, or once the
				// file is complete, even if it is shorter than that.
				if (mDownDuration > PLAY_BUFF_TIME || localDownloadEdge == mTotalFileSize) {
					Logging("============== PLAY START ================");
					mPlayerStatus = PlayerStatus.PLAYER_READY_TO_PLAY;
					setScreenType(mScreenType);
					playVideo();
				}

			} else {

				// Clamps the player position into 0..mDuration before it is shown.
				int curTime = mMediaPlayer.getCurrentPosition();

				if (curTime < 0) {
					curTime = 0;
				}
				if (curTime > mDuration) {
					curTime = mDuration;
				}

				if (curTime == 0) {
					// if mResetCurTime and mCurTime Same player resume from
					// error.
					if (mResetCurTime == mCurTime)
						mCurTime = mResetCurTime;
					else
						// onPause when played complete
						mCurTime = curTime;
				} else {
					mCurTime = curTime;
				}
				displayCurTime();
				displayTotalTime();

				// whole file downloaded: no download edge to watch
				if (localDownloadEdge == mTotalFileSize) {
					// An edge pause left over from before the last bytes arrived is resumed here.
					if (mPlayerStatus == PlayerStatus.PLAYER_PAUSE_BY_DOWNLOAD_EDGE) {
						resumeVideo();
					}
					// The status in this branch is never PREPARED, so a complete file always
					// returns here and skips the edge checks below.
					if (mPlayerStatus != PlayerStatus.PLAYER_PREPARED)
						return;
				}

				// Local mode only. Passing the downloaded duration pauses at the edge; while
				// edge-paused, playback resumes once more than 3000 ms lies ahead. Example:
				// curTime 40,000 with mDownDuration 43,500 resumes, but 42,000 does not.
				if (mIsStreaming == false) {
					if (curTime > mDownDuration) {
						pauseVideoByDownloadEdge();

					} else if (mPlayerStatus == PlayerStatus.PLAYER_PAUSE_BY_DOWNLOAD_EDGE
							&& (mDownDuration - curTime) > PLAY_BUFF_TIME) {
						Logging("play Start from pause_by_download_edge");
						resumeVideo();
					}
				}
			}
		}
	}

	public class CurTimeShower implements Runnable {
		private CurTimeShower() {
		}

		@Override
		public void run() {
			// Posted by initControll after a relayout to refresh both time labels.
			displayCurTime();
			displayTotalTime();
		}
	}

	/**
	 * Hides the controls after the show time, unless paused or completed.
	 */
	public class ControllHideRunnable implements Runnable {
		private ControllHideRunnable() {
		}

		@Override
		public void run() {
			Logging("ControllHideRunnable()");
			// The controls stay up while paused, at the download edge, after completion, and while
			// the seek-time label is visible.
			if (mPlayerStatus == PlayerStatus.PLAYER_PAUSE || mPlayerStatus == PlayerStatus.PLAYER_PAUSE_BY_DOWNLOAD_EDGE
					|| mPlayerStatus == PlayerStatus.PLAYER_COMPLETE) {
				return;
			}

			if (mTxtSeekTime.getVisibility() == View.VISIBLE) {
				return;
			}
			hideControll();
		}
	}

	/**
	 * ProgressBar's listener.
	 */
	public class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// Programmatic updates from displayCurTime are ignored; only drags are handled.
			if (fromUser == false)
				return;
			// The secondary progress marks the downloaded time, so local mode snaps a drag back to
			// it. In streaming mode the marker is 0, so any position is accepted. Example in local
			// mode: secondary 60,000 and a drag to 75,000 snaps to 60,000, and the label shows
			// 0:01:00.
			int max = seekBar.getSecondaryProgress();

			if (progress > max) {
				if (mIsStreaming) {
					seekBar.setProgress(progress);
					max = progress;
				} else {
					seekBar.setProgress(max);
				}
			} else {
				max = progress;
			}

			// While dragging, only the label moves; the player seeks on release.
			moveVideoAndDisplay(max, false);
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			if (mPlayerStatus == PlayerStatus.PLAYER_RESET) {
				Logging("UI Touch during PLAYER_RESET");
				return;
			}
			// Records whether it was playing, then pauses and stops the tick so the tick cannot
			// overwrite the dragged position.
			mTouchPlayerStatus = mPlayerStatus;
			pauseVideo();
			stopTimer();
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// Acts only if the player is now paused or complete. A drag that began in another
			// state, such as PREPARED, leaves the position unapplied.
			if (mPlayerStatus == PlayerStatus.PLAYER_PAUSE || mPlayerStatus == PlayerStatus.PLAYER_PAUSE_BY_DOWNLOAD_EDGE
					|| mPlayerStatus == PlayerStatus.PLAYER_COMPLETE) {
				mCurTime = seekBar.getProgress();
				// If it was playing before the drag, it seeks and starts again; otherwise it seeks
				// only and stays paused.
				if (mTouchPlayerStatus == PlayerStatus.PLAYER_PLAY) {
					seekVideo(mCurTime);
				} else {
					moveVideoAndDisplay(mCurTime, true);
				}

				// Restarts the hide countdown from the moment of release.
				mHandler.removeCallbacks(mControllHider);
				mHandler.postDelayed(mControllHider, CONTROL_SHOWTIME);
			}
		}

		/**
		 * Updates the time label, and also seeks without starting when isVideoMove is true.
		 */
		private void moveVideoAndDisplay(int pos, boolean isVideoMove) {
			String timeStr = getTimeFormatString(pos);
			// display 된 시간을 사용자가 원하는 시간으로 move
			mTextCurTime.setText(timeStr);
			// display 된 비디오를 사용자가 원하는 위치로 move
			if (isVideoMove) {
				moveVideo(pos);
			}
		}
	}

	/**
	 * SurfaceHolder's CallBack Function.
	 */
	private final SurfaceHolder.Callback mSHCallback = new SurfaceHolder.Callback() {

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			Logging("surfaceChanged():" + width + ":" + height);
		}

		@Override
		@SuppressLint("NewApi")
		public void surfaceCreated(SurfaceHolder holder) {
			Logging("surfaceCreated()");
			// A new surface ends any pause-cancel, so the next onPrepared keeps its player.
			mIsPrepareCancel = false;
			mIsSurfaceDistoryed = false;
			if (mSurfaceView != null) {
				// setSecure marks the surface content as secure, so it is kept out of screenshots
				// and non-secure displays.
				mSurfaceView.setSecure(true);
			}
			initSurfaceHolder();
			// Each new surface, including one reshown after onPause, restarts the header poll,
			// which in turn prepares a fresh player.
			startLoadingTimer();
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			Logging("surfaceDestroyed()...");
			// The player is released together with the surface. The flag set afterwards keeps the
			// tick from touching it.
			stopVideo();
			mIsSurfaceDistoryed = true;
		}
	};

	/**
	 * MediaPlayer's CallBack function
	 */
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		Logging("onCompletion() 111..." + mp.isPlaying() + "||" + mp.getCurrentPosition());

		stopTimer();
		mPlayerStatus = PlayerStatus.PLAYER_COMPLETE;
		// Reports the full duration as the end position. Flag 1 finishes with RESULT_OK.
		mCurTime = mDuration;

		finishPlayerActivity(1);
	}

	public void setListener(TalbelorMediaPlayerListenerInterface mListener) {
		this.mListener = mListener;
	}

	/**
	 * Function When player have an error
	 */
	@Override
	public boolean onError(MediaPlayer mp, final int what, final int extra) {

		// Reports what and extra to analytics before deciding how to recover.
		HashMap<String, Integer> map = new HashMap<>();
		map.put("wh", what);
		map.put("ex", extra);
		getApplicationContext();
		AnalyticsTracker.logDebugEvent(SlideFlurryLog.DebugType.MediaActivityError, 16083112, map);
		Logging("onError() 111..." + what);

		long curFileSize = DRMClient.GetDownloadedFileSize(mLocalFilePath);

		// While the file is still incomplete, the error is treated as recoverable: position and
		// status are saved, the player is reset in place, and it is re-prepared 100 ms later. A
		// second error during that reset, or any error on a complete file, finishes with flag 4.
		if (curFileSize < mTotalFileSize) {
			if (mPlayerStatus == PlayerStatus.PLAYER_RESET) {
				Logging("onError() After PLAYER_RESET");
				finishMediaPlayerActivityWithError(what, extra);
				return true;
			}
			Logging("mResetCurTime before reset is " + mCurTime);
			mResetCurTime = mCurTime;
			stopTimer();
			mp.reset();
			mResumePlayerStatus = mPlayerStatus;
			mPlayerStatus = PlayerStatus.PLAYER_RESET;
			// A one-shot Timer whose task posts prepareVideo(false) to the handler, which reuses
			// the reset player.
			new Timer().schedule(new ResetTimerTask(), 100);
			// Returning true marks the error as handled, so MediaPlayer does not go on to call
			// onCompletion.
			return true;
		} else {
			finishMediaPlayerActivityWithError(what, extra);
			return true;
		}
	}

	public class ResetTimerTask extends TimerTask {
		private ResetTimerTask() {
		}

		@Override
		public void run() {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					// Passing false keeps the reset MediaPlayer and only sets the data source and
					// listeners again.
					prepareVideo(false);
				}
			});
		}
	}

	private void finishMediaPlayerActivityWithError(int what, final int extra) {
		releaseMediaPlayer();
		// The string resource is formatted with what and extra as its arguments.
		String errorMsg = getString(getResourseIdByName(getPackageName(), "string", "player_error"), what, extra);
		ToastUtil.show(true, errorMsg);
		finishPlayerActivity(4);
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		Logging("onInfo() 111..." + what);
		// Returning true marks every info event as handled.
		return true;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		Logging("onPrepared() 111..." + mPlayerStatus + "mResumePlayerStatus: " + mResumePlayerStatus + ":" + mCurTime);

		// onPause ran after prepareAsync, so this player belongs to a hidden surface. It is
		// released, and the next surfaceCreated prepares again.
		if (mIsPrepareCancel) {
			releaseMediaPlayer();
			return;
		}
		try {
			// The focus helper is created once and kept. Losing focus pauses the player without
			// changing mPlayerStatus; regaining focus restarts it only if the status still says
			// PLAY.
			if (audioFocusHelper == null) {
				audioFocusHelper = new AudioFocusHelper(this, new AudioFocusListener2() {

					@Override
					public void onLostAudioFocus(boolean canDuck) {
						if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
							mMediaPlayer.pause();
						}
					}

					@Override
					public void onGainedAudioFocus() {
						if (mMediaPlayer != null && mPlayerStatus == PlayerStatus.PLAYER_PLAY)
							mMediaPlayer.start();
					}
				});
			}
			audioFocusHelper.requestFocus();
		} catch (Exception ignored) {

		}

		Logging("onPrepared() really called");

		// Video size and duration are read after preparation; the seek bar range is the duration
		// in milliseconds.
		mContentWidth = mp.getVideoWidth();
		mContentHeight = mp.getVideoHeight();
		mDuration = mp.getDuration();

		progressBar.setMax(mDuration);

		// With an edge of 0 the result is negative because the header and buffer are not yet
		// covered. Its magnitude becomes the base of the preparing percentage.
		mTotalStartTime = calculateDownloadDuration(0);
		if (mTotalStartTime < 0) {
			mTotalStartTime = 0 - mTotalStartTime;
		}
		mDownDuration = calculateDownloadDuration(DRMClient.GetDownloadedFileSize(mLocalFilePath));

		Logging("mDuration is " + mDuration + ", mDownDuration is " + mDownDuration);
		// Restores the state saved by onError or onPause. PLAY seeks and plays from the saved
		// time, and an edge or user pause seeks and stays paused. Anything else, including the
		// first preparation, waits in PREPARED for the tick.
		if (mResumePlayerStatus == PlayerStatus.PLAYER_PLAY) {
			hideControll();
			seekVideo(mResetCurTime);
			mCurTime = mResetCurTime;
		} else if (mResumePlayerStatus == PlayerStatus.PLAYER_PAUSE
				|| mResumePlayerStatus == PlayerStatus.PLAYER_PAUSE_BY_DOWNLOAD_EDGE) {
			moveVideoAfterResume(mResetCurTime, mResumePlayerStatus);
			mCurTime = mResetCurTime;
		} else {
			mPlayerStatus = PlayerStatus.PLAYER_PREPARED;
			mCurTime = 0;
			startTimer();
		}
		if (mListener != null)
			mListener.onPlayerResume();

		// The video size is now known, so the surface is laid out if the status allows it.
		setScreenType(mScreenType);
		Logging("onPrepared() end..." + mCurTime + ":" + mDuration + ":" + mContentWidth + ":" + mContentHeight);
	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {
		Logging("onSeekComplete() 111...");
		displayCurTime();
		displayTotalTime();
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		Logging("onVideoSizeChanged() 111..." + width + ":" + height);
		// Keeps the aspect-ratio inputs current and lays out the surface again.
		mContentWidth = width;
		mContentHeight = height;

		setScreenType(mScreenType);
	}

	/***************************************************************************************************
	 * Internal function
	 */
	public void init() {
		Logging("init() 111...");
		// Views are looked up by name through getResourseIdByName.
		mSurfaceView = (SurfaceView) findViewById(getResourseIdByName(getPackageName(), "id", "vod_surface"));
		mLayoutControllTop = (ViewGroup) findViewById(getResourseIdByName(getPackageName(), "id", "vod_controll_top"));
		mLayoutControllProgress = (ViewGroup) findViewById(getResourseIdByName(getPackageName(), "id",
				"vod_controll_progress"));
		mLayoutControlSpeed = (ViewGroup) findViewById(getResourseIdByName(getPackageName(), "id",
				"vod_control_speed"));
		// The speed row starts out gone, and show and hide toggle it only when it is not GONE.
		mLayoutControlSpeed.setVisibility(View.GONE);

		mLayoutViewer = (ViewGroup) findViewById(getResourseIdByName(getPackageName(), "id", "vod_layout_viewer"));
		progressBar = (SeekBar) findViewById(R.id.vod_layout_controll_progress);

		mBtnClose = (ImageButton) findViewById(getResourseIdByName(getPackageName(), "id", "vod_btn_close"));
		TextView movieTitle = (TextView) findViewById(getResourseIdByName(getPackageName(), "id", "vod_text_movie_title"));
		mTextCurTime = (TextView) findViewById(getResourseIdByName(getPackageName(), "id", "vod_text_cur_time"));
		mTextTotalTime = (TextView) findViewById(getResourseIdByName(getPackageName(), "id", "vod_text_remain_time"));

		mImageWaiting = (ProgressBar) findViewById(getResourseIdByName(getPackageName(), "id", "vod_image_waiting"));
		mWaitingText = (TextView) findViewById(getResourseIdByName(getPackageName(), "id", "vod_waiting_text"));
		mFrameBlockView = findViewById(getResourseIdByName(getPackageName(), "id", "vod_frame_block_view"));
		mBtnSpeedUp = (ImageButton) findViewById(getResourseIdByName(getPackageName(), "id", "vod_control_speedUp"));
		mBtnSpeedDown = (ImageButton) findViewById(getResourseIdByName(getPackageName(), "id", "vod_control_speedDown"));
		mSpeedText = (TextView) findViewById(getResourseIdByName(getPackageName(), "id", "vod_text_speed"));

		mBtnRewind = (ImageButton) findViewById(getResourseIdByName(getPackageName(), "id", "vod_controll_rewind"));
		mBtnPlay = (ImageButton) findViewById(getResourseIdByName(getPackageName(), "id", "vod_controll_play"));
		mBtnForward = (ImageButton) findViewById(getResourseIdByName(getPackageName(), "id", "vod_controll_forward"));

		mTxtSeekTime = (TextView) findViewById(getResourseIdByName(getPackageName(), "id", "vod_txt_seektime"));

		mLayoutViewer.setOnTouchListener(this);

		mBtnClose.setOnClickListener(this);
		progressBar.setOnSeekBarChangeListener(seekBarChangeListener);
		mBtnSpeedUp.setOnClickListener(this);
		mBtnSpeedDown.setOnClickListener(this);

		mControllHider = new ControllHideRunnable();
		mLoadingRunnable = new LoadingRunnable();
		mCurTimeRunnable = new CurTimeRunnable();
		mCurTimeShower = new CurTimeShower();

		// 화면의 너비와 높이 측정
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		mScreenWidth = dm.widthPixels;
		mScreenHeight = dm.heightPixels;
		// Keeps mScreenWidth as the longer side whatever the orientation; initControll swaps them
		// back for portrait. Example: 1080x1920 becomes width 1920 and height 1080.
		if (mScreenHeight > mScreenWidth) {
			mScreenHeight = mScreenWidth;
			mScreenWidth = dm.heightPixels;
		}

		// Check Intent
		Uri content = null;
		String uriString = null;

		try {
			Intent intent = getIntent();

			String action = intent.getAction();
			// Only ACTION_VIEW intents are played. Any other action, a missing URL, or an
			// exception while reading extras finishes with flag 2 or 5 and an analytics event.
			if (action != null && action.equals(Intent.ACTION_VIEW)) {
				int isStreamingInt = intent.getIntExtra(INTENT_VOD_OPERATIONMODE, 1);
				mIsStreaming = isStreamingInt == 1;

				uriString = intent.getStringExtra(INTENT_VOD_URL_CONTENT);
				if (uriString == null) {
					getApplicationContext();
					AnalyticsTracker.logDebugEvent(SlideFlurryLog.DebugType.MediaActivityError, 16111701, null);
					finishPlayerActivity(2);
					return;
				}
				content = Uri.parse(uriString);
				String movieTitleStr = intent.getStringExtra(INTENT_VOD_TITLE);
				String movieFilePath = intent.getStringExtra(INTENT_VOD_FILEPATH);
				long movieTotalFileSize = intent.getLongExtra(INTENT_VOD_TOTALFILESIZE, 0);
				int movieHeaderSize = intent.getIntExtra(INTENT_VOD_HEADERSIZE, 0);

				int movieBufferSize = intent.getIntExtra(INTENT_VOD_BUFFERSIZE, 0);
				int movieStartPosition = intent.getIntExtra(INTENT_VOD_STARTPOSITION, 0);

				if (content == null) {
					getApplicationContext();
					AnalyticsTracker.logDebugEvent(SlideFlurryLog.DebugType.MediaActivityError, 16083113, null);
					finishPlayerActivity(2);
					Logging("content == null");
					return;
				}
				this.mUriContent = content;
				movieTitle.setText(movieTitleStr == null ? "" : movieTitleStr);
				this.mLocalFilePath = movieFilePath;

				this.mTotalFileSize = movieTotalFileSize;
				this.mHeaderSize = movieHeaderSize;
				// Example: 100,001,000 total bytes with a 1,000-byte header gives 100,000,000 data
				// bytes.
				this.mTotalDataSize = mTotalFileSize - mHeaderSize;
				this.mBufferSize = movieBufferSize;
				this.mStartPosition = movieStartPosition;

				if (mBufferSize <= 0)
					mBufferSize = DEFAULT_BUFFER_SIZE;
			} else {
				getApplicationContext();
				AnalyticsTracker.logDebugEvent(SlideFlurryLog.DebugType.MediaActivityError, 16101001, null);
				finishPlayerActivity(2);
				Logging("content == null");
				return;
			}
		} catch (Exception e) {
			getApplicationContext();
			AnalyticsTracker.captureException(SlideFlurryLog.DebugType.MediaActivityError + "_16083114", e);
			getApplicationContext();
			AnalyticsTracker.logDebugEvent(SlideFlurryLog.DebugType.MediaActivityError, 16083114, null);
			finishPlayerActivity(5);
			Logging("other error. " + e.getClass().getName() + " : " + e.getMessage());
			return;
		}

		// 서버 상태를 체크한다.
		if (DRMClient.GetServerState(uriString) != 1) {
			getApplicationContext();
			AnalyticsTracker.logDebugEvent(SlideFlurryLog.DebugType.MediaActivityError, 16083115, null);
			finishPlayerActivity(5);
			return;
		}

		// Registers the surface callback; playback starts from surfaceCreated, not from here.
		initSurfaceHolder();
		initControll();

		// RESUME_NONE blocks touches and surface layout until preparation moves the status on.
		mPlayerStatus = PlayerStatus.PLAYER_RESUME_NONE;
		if (mIsStreaming) {
			// In streaming mode the downloaded marker stays at 0, because displayCurTime never
			// updates it.
			progressBar.setSecondaryProgress(0);
		}

	}

	/**
	 * Adds mSHCallback to the holder. It is called from init and again from surfaceCreated.
	 */
	private void initSurfaceHolder() {
		mSurfaceHolder = mSurfaceView.getHolder();
		mSurfaceHolder.addCallback(mSHCallback);
	}

	private void initControll() {
		Logging("initControll() 111...");
		// Portrait shows the status bar and makes the viewer as wide as the short side; landscape
		// hides the status bar and uses the long side. Both branches lay out the surface again,
		// restore control visibility and post a label refresh.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			mIsLayoutPortrait = true;

			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

			// mLayoutViewer
			RelativeLayout.LayoutParams lpViewer = (RelativeLayout.LayoutParams) mLayoutViewer.getLayoutParams();
			lpViewer.addRule(RelativeLayout.ALIGN_PARENT_TOP, 1);
			lpViewer.addRule(RelativeLayout.BELOW, 0);
			lpViewer.width = mScreenHeight;
			lpViewer.height = mScreenWidth;
			mLayoutViewer.setLayoutParams(lpViewer);

			// mSurfaceView
			setScreenType(mScreenType);

			if (mIsControlShow) {
				showControll();
			} else {
				hideControll();
			}
			mHandler.post(mCurTimeShower);
			Logging("initControll() 222...");

		} else {
			mIsLayoutPortrait = false;

			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);

			// mLayoutViewer
			RelativeLayout.LayoutParams lpViewer = (RelativeLayout.LayoutParams) mLayoutViewer.getLayoutParams();
			lpViewer.addRule(RelativeLayout.ALIGN_PARENT_TOP, 1);
			lpViewer.addRule(RelativeLayout.BELOW, 0);
			lpViewer.width = mScreenWidth;
			lpViewer.height = mScreenHeight;
			mLayoutViewer.setLayoutParams(lpViewer);

			// mSurfaceView
			setScreenType(mScreenType);

			if (mIsControlShow) {
				showControll();
			} else {
				hideControll();
			}
			mHandler.post(mCurTimeShower);
			Logging("initControll() 333...");
		}
		Logging("initControll() end...");
	}

	private void setScreenType(int screenType) {
		Logging("setScreenType() 111..." + screenType + ":" + mScreenWidth + ":" + mScreenHeight + ":" + mContentWidth
				+ ":" + mContentHeight);
		// Any value other than SCREEN_SIZE_AUTO means full screen.
		if (screenType == SCREEN_SIZE_AUTO)
			mScreenType = SCREEN_SIZE_AUTO;
		else
			mScreenType = SCREEN_SIZE_FULL_SCREEN;

		if (mSurfaceHolder != null) {
			// The surface is resized only from READY_TO_PLAY onward, not during RESUME_NONE,
			// PREPARED or RESET. Until then it keeps its layout-file size.
			if (mPlayerStatus == PlayerStatus.PLAYER_READY_TO_PLAY || mPlayerStatus == PlayerStatus.PLAYER_PLAY
					|| mPlayerStatus == PlayerStatus.PLAYER_PAUSE
					|| mPlayerStatus == PlayerStatus.PLAYER_PAUSE_BY_SYSTEM
					|| mPlayerStatus == PlayerStatus.PLAYER_PAUSE_BY_DOWNLOAD_EDGE
					|| mPlayerStatus == PlayerStatus.PLAYER_COMPLETE) {
				switch (mScreenType) {
					case SCREEN_SIZE_FULL_SCREEN: {
						setScreenSizeFullScreen();
						break;
					}
					case SCREEN_SIZE_AUTO: {
						setScreenSizeAuto();
						break;
					}
					default: {
						setScreenSizeAuto();
						break;
					}
				}
			}
		}
	}

	private void displayProgressBtnMove(Rect rect, View view, int x) {
		if (x < rect.left) {
			x = rect.left;
		} else if (x > rect.right) {
			x = rect.right;
		}
		RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) view.getLayoutParams();
		layout.leftMargin = x - view.getWidth() / 2;
		view.setLayoutParams(layout);
	}

	private void displayProgressDownloading() {
		// Converts the downloaded bytes past the header into milliseconds for the seek bar's
		// secondary progress, without subtracting the buffer. Example: 50,001,000 bytes, a
		// 1,000-byte header, 100,000,000 data bytes and 600,000 ms give 300,000.
		int downTime = (int) Math.round((double) (DRMClient.GetDownloadedFileSize(mLocalFilePath) - mHeaderSize)
				* mDuration / mTotalDataSize);
		int downSize = downTime;

		progressBar.setSecondaryProgress(downSize);

	}

	private int calculateDownloadDuration(long localDownloadEdge) {
		// Maps a byte edge linearly onto the duration, then in local mode subtracts the buffer's
		// share. Example: edge 20,001,000, header 1,000, data 100,000,000 and duration 600,000
		// give 120,000; subtracting 62,914.56 for the 10 MiB buffer leaves 57,085. Results above
		// mDuration are clamped.
		double downTime = (localDownloadEdge - mHeaderSize) * 1.0 / mTotalDataSize * mDuration;

		if (!mIsStreaming) {
			downTime -= (mBufferSize * 1.0 / mTotalDataSize) * mDuration;
		}

		// a negative value is kept: it is the time still to download before the start
		int downDuration = (int) downTime;
		if (downDuration < 0) {
			Logging("=== before start downDuration: " + downDuration);
		} else if (downDuration > mDuration) {
			downDuration = mDuration;
		}
		return downDuration;
	}

	private void displayCurTime() {
		// The label and seek bar update only while the controls are visible; showControll calls
		// this again when they appear.
		if (mIsControlShow == false)
			return;
		String curTimeStr;
		String defCurTime = getString(getResourseIdByName(getPackageName(), "string", "default_play_time"));

		// A negative time shows the default string resource instead.
		curTimeStr = (mCurTime >= 0) ? getTimeFormatString(mCurTime) : defCurTime;

		mTextCurTime.setText(curTimeStr);
		progressBar.setProgress(mCurTime);
		// SeekBar thumb 위치 동기화
		if (Build.VERSION.SDK_INT < 26) {
			ViewGroup.LayoutParams layout = progressBar.getLayoutParams(); // getLayoutParams에서 정보를
																			// 읽어오고,
			progressBar.setLayoutParams(layout); // 같은 정보를 세팅
		}

		if (!mIsStreaming) {
			displayProgressDownloading();
		}
	}

	private void displayTotalTime() {
		if (mIsControlShow == false)
			return;
		String totalTimeStr;
		String defTotalTime = getString(getResourseIdByName(getPackageName(), "string", "default_play_time"));

		totalTimeStr = (mDuration >= 0) ? getTimeFormatString(mDuration) : defTotalTime;

		mTextTotalTime.setText(totalTimeStr);
	}

	/**
	 * Finds the nested class of packageName.R whose name after '$' equals className, such as R$id
	 * for "id". It then reads the named static int field by reflection. Any failure, or no match,
	 * returns 0.
	 */
	private static int getResourseIdByName(String packageName, String className, String name) {
		int id = 0;
		try {
			Class[] classes = Class.forName(packageName + ".R").getClasses();
			Class resClass = null;
			for (int i = 0; i < classes.length; i++) {
				if (classes[i].getName().split("\\$")[1].equals(className)) {
					resClass = classes[i];
					break;
				}
			}
			if (resClass != null) {
				id = resClass.getField(name).getInt(resClass);
			}
		} catch (Exception e) {
		}
		return id;
	}

	private String getTimeFormatString(int msec) {
		int sec = msec / 1000;
		// The minutes argument reduces sec modulo 3600 after the hours have been taken, so the
		// seconds use the remainder. Example: 3,725,000 ms is 3725 s, formatted 1:02:05.
		return String.format("%d:%02d:%02d", sec / 3600, (sec %= 3600) / 60, sec % 60);
	}

	private void reCreateSurface() {
		// Showing the surface again leads to surfaceCreated and a new preparation.
		mSurfaceView.setVisibility(View.VISIBLE);
	}

	private void destroySurface() {
		// Hiding the SurfaceView releases its surface, which calls surfaceDestroyed and releases
		// the player.
		mSurfaceView.setVisibility(View.INVISIBLE);
	}

	private void playVideo() {
		Logging("playVideo() 111...");
		// When already playing in local mode, mCurTime becomes the restart point.
		if (mPlayerStatus == PlayerStatus.PLAYER_PLAY) {
			if (mIsStreaming)
				mSavedCurTime = 0;
			else
				mSavedCurTime = mCurTime;
		} else {
			if (mIsStreaming) {
				mSavedCurTime = 0;
			} else {
				long LocalDownLoadEdge = DRMClient.GetDownloadedFileSize(mLocalFilePath);
				mDownDuration = calculateDownloadDuration(LocalDownLoadEdge);

				// The requested start is used only when it lies inside downloaded time, or when
				// the whole file is present and it is before the end. Example: start 120,000 with
				// mDownDuration 57,085 on a partial file starts at 0.
				if (mStartPosition < mDownDuration || (LocalDownLoadEdge == mTotalFileSize && mStartPosition < mDuration)) {
					Logging("======== Go to Position :" + mStartPosition);
					mSavedCurTime = mStartPosition;
				} else
					mSavedCurTime = 0;
			}

		}
		playStart();
	}

	private void playStart() {
		// Without a player the activity finishes with flag 4.
		if (mMediaPlayer == null) {
			stopTimer();
			finishPlayerActivity(4);
			return;
		}
		// Streaming starts from the player's own position without an explicit seek.
		if (mIsStreaming == false) {
			mMediaPlayer.seekTo(mSavedCurTime);
		}

		mMediaPlayer.start();
		startTimer();
		mPlayerStatus = PlayerStatus.PLAYER_PLAY;
		mBtnPlay.setSelected(BUTTON_STATUS_PAUSE);
		hideSubcontroll();
	}

	private void pauseVideoByApp() {
		Logging("pauseVideoByApp() 111...");
		// Called from onPause. It pauses only a playing player, but it always stops both timers
		// and marks PAUSE_BY_SYSTEM, which onPause checks before saving the resume status.
		if (mPlayerStatus == PlayerStatus.PLAYER_PLAY) {
			if (mMediaPlayer != null)
				mMediaPlayer.pause();
			mBtnPlay.setSelected(BUTTON_STATUS_PLAY);
		}
		stopTimer();
		stopLoadingTimer();
		mPlayerStatus = PlayerStatus.PLAYER_PAUSE_BY_SYSTEM;
	}

	private void pauseVideoByDownloadEdge() {
		// The player pauses only if it was playing, but the status becomes PAUSE_BY_DOWNLOAD_EDGE
		// either way, and the next tick uses it to resume.
		if (mMediaPlayer != null && mPlayerStatus == PlayerStatus.PLAYER_PLAY) {
			Logging("pauseVideoByDownloadEdge() 111...");
			mMediaPlayer.pause();
			mBtnPlay.setSelected(BUTTON_STATUS_PLAY);
			showControll();
		}
		mPlayerStatus = PlayerStatus.PLAYER_PAUSE_BY_DOWNLOAD_EDGE;
	}

	private void releaseVideo() {
		Logging("releaseVideo() 111...");
		if (mMediaPlayer != null) {
			releaseMediaPlayer();
			// Zeroes position and duration only when a player existed.
			mCurTime = mDuration = 0;
		}
		stopTimer();
	}

	private void stopVideo() {
		Logging("stopVideo() 111...");
		releaseMediaPlayer();

		try {
			// Gives up audio focus along with the player; the helper exists only after a first
			// onPrepared.
			if (audioFocusHelper != null) {
				audioFocusHelper.abandonFocus();
			}
		} catch (Exception ignored) {

		}
		stopTimer();
	}

	public void replayVideo() {
		// Restarts from 0. Status and button change only if the tick timer could start.
		mCurTime = 0;
		if (mMediaPlayer != null) {
			mMediaPlayer.seekTo(0);
			mMediaPlayer.start();
		}
		if (startTimer()) {
			mPlayerStatus = PlayerStatus.PLAYER_PLAY;
			mBtnPlay.setSelected(BUTTON_STATUS_PAUSE);
		}
	}

	public void pauseVideo() {
		Logging("pauseVideo() 111...");
		// Only a playing player is paused; other states are left unchanged.
		if (mMediaPlayer != null && mPlayerStatus == PlayerStatus.PLAYER_PLAY) {
			mMediaPlayer.pause();
			mPlayerStatus = PlayerStatus.PLAYER_PAUSE;
			mBtnPlay.setSelected(BUTTON_STATUS_PLAY);
		}
	}

	private void resumeVideo() {
		Logging("resumeVideo() 111...");
		// Without a player, resuming is impossible, so it finishes with flag 5.
		if (mMediaPlayer != null) {
			mMediaPlayer.start();
			if (startTimer()) {
				mPlayerStatus = PlayerStatus.PLAYER_PLAY;
				mBtnPlay.setSelected(BUTTON_STATUS_PAUSE);
			}
		} else {
			getApplicationContext();
			AnalyticsTracker.logDebugEvent(SlideFlurryLog.DebugType.MediaActivityError, 16083117, null);
			finishPlayerActivity(5);
		}
	}

	private void seekVideo(int time) {
		Logging("seekVideo() 111...");
		if (mMediaPlayer != null) {
			// Seeks and starts, then sets PLAY once the tick restarts. startTimer finishes with
			// flag 4 when there is no player.
			mMediaPlayer.seekTo(time);
			mMediaPlayer.start();
		}
		if (startTimer()) {
			mPlayerStatus = PlayerStatus.PLAYER_PLAY;
			mBtnPlay.setSelected(BUTTON_STATUS_PAUSE);
			hideSubcontroll();
		}
	}

	private void moveVideo(int time) {
		Logging("moveVideo() 111...");
		if (mMediaPlayer != null) {
			// Seeks without starting and stops the tick, leaving PAUSE, so labels change only
			// through direct calls.
			mMediaPlayer.seekTo(time);
		}
		stopTimer();
		mPlayerStatus = PlayerStatus.PLAYER_PAUSE;
	}

	private void moveVideoAfterResume(int time, PlayerStatus status) {
		Logging("moveVideoAfterReset() 111...");
		if (mMediaPlayer != null) {
			// Used after a rebuild when the saved status was a pause. It seeks, restarts the tick
			// for label updates, restores that exact pause status and shows the controls.
			mMediaPlayer.seekTo(time);
		}
		if (startTimer()) {
			mPlayerStatus = status;
			mBtnPlay.setSelected(BUTTON_STATUS_PLAY);
			showControll();
		}
	}

	/**
	 * init true stops any player and creates a new one; false reuses the player left by the reset
	 * in onError. Setup failures are reported to analytics and, unless the activity is pausing,
	 * finish with flag 4.
	 */
	private void prepareVideo(boolean init) {
		Logging("prepareVideo() 111... isFirst:" + init);
		if (mSurfaceHolder == null) {
			return;
		}
		// A first preparation releases any old player and abandons audio focus before creating a
		// new player.
		if (init == true) {
			stopVideo();
		}

		if (mIsControlShow) {
			showControll();
		} else {
			hideControll();
		}

		try {
			if (init) {
				mMediaPlayer = new MediaPlayer();
			}

			// With init false this relies on onError having reset mMediaPlayer rather than
			// released it.
			mMediaPlayer.setDataSource(this, mUriContent);
			mMediaPlayer.setDisplay(mSurfaceHolder);

			mMediaPlayer.setOnErrorListener(this);
			mMediaPlayer.setOnInfoListener(this);
			mMediaPlayer.setOnCompletionListener(this);
			mMediaPlayer.setOnPreparedListener(this);
			mMediaPlayer.setOnVideoSizeChangedListener(this);
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

			// Preparation completes asynchronously in onPrepared.
			prepareAsyncMediaPlayer();
		} catch (Exception e) {
			getApplicationContext();
			AnalyticsTracker.captureException(SlideFlurryLog.DebugType.MediaActivityError + "_16083106", e);
			getApplicationContext();
			AnalyticsTracker.logDebugEvent(SlideFlurryLog.DebugType.MediaActivityError, 16083116, null);
			// A failure while pausing mid-setup is left for the next surfaceCreated, which polls
			// and prepares again.
			if (!mIsPrepareCancel)
				finishPlayerActivity(4);
		}
	}

	public void prepareAsyncMediaPlayer() {
		mMediaPlayer.prepareAsync();
	}

	public void releaseMediaPlayer() {
		if (mMediaPlayer != null) {
			// Other methods test this field for null to know that the player is gone.
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}

	private boolean startTimer() {
		// Any previous tick timer is cancelled first, so the field tracks a single running timer.
		stopTimer();
		if (mMediaPlayer == null) {
			finishPlayerActivity(4);
			return false;
		}
		mTimer = new Timer();
		// The first tick runs immediately, then every 250 ms.
		mTimer.schedule(new PlayerTimerTask(), 0, TIMER_INTERVAL);

		return true;
	}

	private void stopTimer() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}

	private void startLoadingTimer() {
		// Cancels any earlier poll, then polls at once and every 250 ms.
		stopLoadingTimer();
		mLoadingTimer = new Timer();
		mLoadingTimer.schedule(new LoadingTimerTask(), 0, TIMER_INTERVAL);
	}

	private void stopLoadingTimer() {
		if (mLoadingTimer != null) {
			mLoadingTimer.cancel();
			mLoadingTimer = null;
		}
	}

	public void startScreenOn() {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	public void stopScreenOn() {
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	private void finishPlayerActivity(int flag) {
		// Reports the flag and position to the listener. Flags 2, 4 and 5 map to RESULT_CANCELED
		// and any other flag to RESULT_OK before finishing.
		if (mListener != null) {
			mListener.onPlayerFinish(mLocalFilePath, flag, mCurTime);
		}
		if (flag == 2 || flag == 4 || flag == 5) {
			mActivityResult = RESULT_CANCELED;
		} else {
			mActivityResult = RESULT_OK;
		}
		finish();
	}

	@Override
	public void finish() {
		// Every finish, including a back press, returns the file path and current position; the
		// result code comes from mActivityResult.
		Intent intent = new Intent();
		intent.putExtra(INTENT_VOD_FILEPATH, mLocalFilePath);
		intent.putExtra(INTENT_VOD_STARTPOSITION, mCurTime);
		setResult(mActivityResult, intent);
		super.finish();
	}

	/**
	 * Callback Functions
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		Logging("onDestroy()");
		stopScreenOn();
		// Stops both timers and releases the player in case no surface callback already did.
		stopLoadingTimer();
		releaseVideo();
		playerActivity = null;
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Logging("onNewIntent() 111...");
		// The new intent replaces the old one before init rereads its extras and checks the server
		// again.
		setIntent(intent);
		mIsControlShow = false;
		startScreenOn();
		init();
	}

	@Override
	public void onPause() {
		super.onPause();
		Logging("onPause() 111..." + mCurTime);

		GlobalApplication.getInstance(this);

		// Runs once per pause cycle; the flag stays set until the surface returns or focus comes
		// back.
		if (mIsPrepareCancel) {
			return;
		}
		Logging("onPause() really called");

		mIsPrepareCancel = true;

		// Saved for onPrepared after the rebuild. A status that is already PAUSE_BY_SYSTEM is not
		// copied, so the status from before the pause survives.
		mResetCurTime = mCurTime;
		if (mPlayerStatus != PlayerStatus.PLAYER_PAUSE_BY_SYSTEM)
			mResumePlayerStatus = mPlayerStatus;
		pauseVideoByApp();
		stopScreenOn();

		if (mListener != null) {
			mListener.onPlayerPause(mLocalFilePath, mCurTime);
		}

		// Hiding the surface leads to surfaceDestroyed, which releases the player.
		destroySurface();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent e) {
		if (keyCode == KeyEvent.KEYCODE_BACK && e.getAction() == KeyEvent.ACTION_DOWN) {
			// A back press while the player exists but is not playing exits at once with flag 3
			// and RESULT_OK.
			if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
				if (mListener != null) {
					mListener.onPlayerFinish(mLocalFilePath, 3, mCurTime);
				}
				mActivityResult = RESULT_OK;
				return super.onKeyDown(keyCode, e);
			}
			// While playing, or with no player, the first press only shows a confirm toast and
			// opens a 2000 ms window; a second press inside it falls through and exits.
			if (exit_cnt == 0) {
				exit_cnt++;
				Toast.makeText(this, getString(getResourseIdByName(getPackageName(), "string", "player_cancel_confirm")), Toast.LENGTH_SHORT).show();

				mHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						exit_cnt = 0;
					}

				}, 2000);

				return true;
			}
		}
		if (keyCode == KeyEvent.KEYCODE_BACK && e.getAction() == KeyEvent.ACTION_DOWN) {
			if (mListener != null) {
				mListener.onPlayerFinish(mLocalFilePath, 3, mCurTime);
			}
		}
		// Any key that reaches here sets RESULT_OK, but only a back press notifies the listener.
		mActivityResult = RESULT_OK;
		return super.onKeyDown(keyCode, e);
	}

	@Override
	public void onResume() {
		super.onResume();
		GlobalApplication.getInstance(this);
		Logging("onResume() 111..." + mCurTime + "mPlayerStatus: " + mPlayerStatus);

		// Acts only with window focus; otherwise onWindowFocusChanged does the same when focus
		// arrives.
		if (hasWindowFocus()) {
			mIsPrepareCancel = false;
			reCreateSurface();
			startScreenOn();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle out) {
		super.onSaveInstanceState(out);

		// Saves the position under the start-position key.
		out.putInt(INTENT_VOD_STARTPOSITION, mCurTime);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Reads the saved position back as the next start position.
		mStartPosition = savedInstanceState.getInt(INTENT_VOD_STARTPOSITION);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A recreated instance with saved state finishes immediately instead of rebuilding the
		// player.
		if (savedInstanceState != null) {
			finish();
			return;
		}
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Logging("onCreate() 111...");

		playerActivity = this;

		// Loaded once; while preparing, the tick appends the percentage to it.
		mPrepareStr = getString(getResourseIdByName(getPackageName(), "string", "prepare_play"));
		setContentView(getResourseIdByName(getPackageName(), "layout", "vod_player"));

		// Controls start hidden, and init then reads the intent.
		mIsControlShow = false;
		startScreenOn();
		init();

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Logging("onConfigurationChanged() 111... " + newConfig.orientation);

		// Measures the screen again, with the long side as width, and relays out for the new
		// orientation without restarting playback.
		if (getWindowManager() != null && getWindowManager().getDefaultDisplay() != null) {
			// 화면의 너비와 높이 측정
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);

			mScreenWidth = dm.widthPixels;
			mScreenHeight = dm.heightPixels;
			if (mScreenHeight > mScreenWidth) {
				mScreenHeight = mScreenWidth;
				mScreenWidth = dm.heightPixels;
			}
			Logging("onConfigurationChanged() 222... mScreenWidth = [" + mScreenWidth + "], mScreenHeight = ["
					+ mScreenHeight + "]");
		}
		initControll();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		Logging("onWindowFocusChanged() 111... : " + hasFocus);
		// Gaining focus clears the pause-cancel and shows the surface, which leads to a new
		// preparation.
		if (hasFocus) {
			mIsPrepareCancel = false;
			reCreateSurface();
			startScreenOn();
		}
	}

	/**
	 * setScreenSizeFullScreen - Force screen size to fill the whole screen area
	 */
	private void setScreenSizeFullScreen() {
		Logging("setScreenSizeFullScreen() 111..." + mIsLayoutPortrait);
		if (mIsLayoutPortrait) {
			// Portrait fits the video into the short side as width and the long side as height.
			int[] size = calcurateFullSize(mScreenHeight, mScreenWidth, mContentWidth, mContentHeight);
			int width = size[0];
			int height = size[1];
			RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			layout.addRule(RelativeLayout.CENTER_IN_PARENT, 1);

			layout.width = width;
			layout.height = height;

			mSurfaceView.setLayoutParams(layout);
		} else {
			// Landscape fits the video into the long side as width and the short side as height.
			int[] size = calcurateFullSize(mScreenWidth, mScreenHeight, mContentWidth, mContentHeight);
			int width = size[0];
			int height = size[1];
			RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			layout.addRule(RelativeLayout.CENTER_IN_PARENT, 1);

			layout.width = width;
			layout.height = height;

			mSurfaceView.setLayoutParams(layout);
		}

		Logging("setScreenSizeFullScreen() end...");
	}

	/**
	 * setScreenSizeAuto
	 */
	private void setScreenSizeAuto() {
		Logging("setScreenSizeAuto() 111..." + mIsLayoutPortrait + ":" + mContentWidth + ":" + mContentHeight);
		if (mIsLayoutPortrait) {
			// Portrait fits to the screen even in auto mode; only landscape keeps a small video at
			// native size.
			int[] size = calcurateFullSize(mScreenHeight, mScreenWidth, mContentWidth, mContentHeight);
			int width = size[0];
			int height = size[1];

			RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

			layout.addRule(RelativeLayout.CENTER_IN_PARENT, 1);
			layout.width = width;
			layout.height = height;

			mSurfaceView.setLayoutParams(layout);
		} else {
			int[] size = calcurateAutoSize(mScreenWidth, mScreenHeight, mContentWidth, mContentHeight);
			int width = size[0];
			int height = size[1];

			Logging("setScreenSizeAuto() 2-2..." + width + ", nHeight = " + height);

			RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			layout.addRule(RelativeLayout.CENTER_IN_PARENT, 1);
			layout.width = width;
			layout.height = height;

			mSurfaceView.setLayoutParams(layout);
		}
	}

	/**
	 * calcurateFullSize - Calculate resolution to fill the whole screen area
	 */
	private int[] calcurateFullSize(int maxWidth, int maxHeight, int curWidth, int curHeight) {
		int[] size = new int[2];
		int width = maxWidth, height = maxHeight;

		// Any zero dimension yields {0, 0}.
		if (maxWidth == 0 || maxHeight == 0 || curWidth == 0 || curHeight == 0) {
			return size;
		}

		float maxSize = (float) maxHeight / maxWidth;
		float curSize = (float) curHeight / curWidth;

		// Compares height/width ratios and fills the dimension that limits. Example: in a
		// 1920x1080 area, a 640x480 video has 0.5625 < 0.75, so height is 1080 and width is
		// 1080*640/480 = 1440. A 1280x720 video has the same ratio and fills 1920x1080.
		if (maxSize > curSize) {
			width = maxWidth;
			height = width * curHeight / curWidth;
		} else if (maxSize < curSize) {
			height = maxHeight;
			width = height * curWidth / curHeight;
		} else {
			width = maxWidth;
			height = maxHeight;
		}

		size[0] = width;
		size[1] = height;
		return size;
	}

	/**
	 * calcurateAutoSize - Calculate the resolution appropriate for the screen
	 */
	private int[] calcurateAutoSize(int maxWidth, int maxHeight, int curWidth, int curHeight) {
		int[] size = new int[2];
		int width = maxWidth, height = maxHeight;

		if (maxWidth == 0 || maxHeight == 0 || curWidth == 0 || curHeight == 0) {
			return size;
		}

		// A video smaller than the area in both dimensions keeps its native size, for example
		// 640x480 in 1920x1080; otherwise it is scaled to fit.
		if (curWidth < maxWidth && curHeight < maxHeight) {
			width = curWidth;
			height = curHeight;
		} else {
			size = calcurateFullSize(maxWidth, maxHeight, curWidth, curHeight);
			width = size[0];
			height = size[1];
		}

		size[0] = width;
		size[1] = height;
		return size;
	}

	public void showControll() {

		Logging("showControll()");
		// Cancels a pending hide and schedules a new one, so the controls stay 3000 ms from the
		// latest show.
		mHandler.removeCallbacks(mControllHider);
		mIsControlShow = true;

		mLayoutControllTop.setVisibility(View.VISIBLE);
		mLayoutControllProgress.setVisibility(View.VISIBLE);
		if (mLayoutControlSpeed.getVisibility() != View.GONE)
			mLayoutControlSpeed.setVisibility(View.VISIBLE);

		showSubcontroll();

		displayCurTime();
		displayTotalTime();

		mHandler.postDelayed(mControllHider, CONTROL_SHOWTIME);
	}

	private void showSubcontroll() {
		hideSubcontroll();

		// Before playback starts, the waiting text and blocking overlay are shown, and that case
		// falls through to the PAUSE_BY_SYSTEM case, which makes the spinner invisible. Other
		// states leave all three gone.
		switch (mPlayerStatus) {
			case PLAYER_RESUME_NONE:
			case PLAYER_PREPARED: {
				mWaitingText.setVisibility(View.VISIBLE);
				mFrameBlockView.setVisibility(View.VISIBLE);
			}
			case PLAYER_PAUSE_BY_SYSTEM: {
				mImageWaiting.setVisibility(View.INVISIBLE);
				break;
			}
		}
	}

	public void hideControll() {
		mLayoutControllTop.setVisibility(View.INVISIBLE);
		mLayoutControllProgress.setVisibility(View.INVISIBLE);
		if (mLayoutControlSpeed.getVisibility() != View.GONE)
			mLayoutControlSpeed.setVisibility(View.INVISIBLE);

		// While not playing, the waiting text and overlay are left as they are, so the preparing
		// message stays with the controls hidden.
		if (mPlayerStatus == PlayerStatus.PLAYER_PLAY)
			hideSubcontroll();

		mIsControlShow = false;
	}

	private void hideSubcontroll() {
		mImageWaiting.setVisibility(View.GONE);
		mWaitingText.setVisibility(View.GONE);
		mFrameBlockView.setVisibility(View.GONE);
	}

	@Override
	public boolean onTouch(View v, MotionEvent e) {
		// Touches do nothing before playback is ready. After that, a down shows hidden controls;
		// shown controls are hidden only by a touch between the top bar and the progress bar.
		if (mPlayerStatus != PlayerStatus.PLAYER_RESUME_NONE && mPlayerStatus != PlayerStatus.PLAYER_PREPARED) {
			if (e.getAction() == MotionEvent.ACTION_DOWN) {
				if (mIsControlShow) {
					if (e.getY() > mLayoutControllTop.getHeight()) {
						int[] a = new int[2];
						mLayoutControllProgress.getLocationOnScreen(a);
						if (e.getY() < a[1])
							hideControll();
					}
				} else {
					showControll();
				}
			}
		}

		// Always consumes the event.
		return true;
	}

	/**
	 * MotionEvent function
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent e) {
		// While the controls are shown, it intercepts downs before any view sees them and restarts
		// the hide countdown.
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			if (mIsControlShow) {
				mHandler.removeCallbacks(mControllHider);
				mHandler.postDelayed(mControllHider, CONTROL_SHOWTIME);

				float ex = e.getX();
				float ey = e.getY();

				int[] a1 = new int[2];
				mBtnRewind.getLocationInWindow(a1);

				// A down at or below the top of the rewind button, and within 10 px past the
				// rewind and forward edges, is split at two midpoints. Example: rewind at x 100,
				// play at 200 and forward at 320, each 80 wide, split at 190 and 300 within a band
				// of 90 to 410. A touch at 150 rewinds, 250 toggles play and 350 forwards.
				if (ey >= a1[1]) {
					int[] a2 = new int[2];
					mBtnForward.getLocationInWindow(a2);

					if (ex > a1[0] - 10
							&& ex < a2[0] + mBtnForward.getWidth() + 10) {
						int[] a3 = new int[2];
						mBtnPlay.getLocationInWindow(a3);

						float rewindSize = a1[0] + (a3[0] + mBtnPlay.getWidth() - a1[0]) / 2;
						float forwardSize = a3[0] + (a2[0] + mBtnForward.getWidth() - a3[0]) / 2;

						if (ex < rewindSize) {
							processControlTouch(mBtnRewind, e);
							return true;
						} else if (ex > forwardSize) {
							processControlTouch(mBtnForward, e);
							return true;
						} else {
							processControlTouch(mBtnPlay, e);
							return true;
						}
					}
				}
			}
		}

		// All other events take the normal dispatch path.
		return super.dispatchTouchEvent(e);
	}

	/**
	 * Created on the first onPrepared and kept; stopVideo abandons its focus.
	 */
	private AudioFocusHelper audioFocusHelper;

	private void processControlTouch(View v, MotionEvent e) {

		// Controls are ignored while the player is being rebuilt after an error.
		if (mPlayerStatus == PlayerStatus.PLAYER_RESET) {
			Logging("UI Touch during PLAYER_RESET");
			return;
		}
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			if (v == mBtnPlay) {
				if (mPlayerStatus == PlayerStatus.PLAYER_PLAY) {
					pauseVideo();
				} else {
					// In local mode, resuming is refused at the download edge unless the whole
					// file is present.
					if ((mIsStreaming == false) && (mCurTime >= mDownDuration)
							&& DRMClient.GetDownloadedFileSize(mLocalFilePath) != mTotalFileSize) {
						Logging("Download Ege:" + "mCurTime : " + mCurTime + ", mDownDuration : " + mDownDuration);
					} else
						resumeVideo();
				}
			} else if (v == mBtnRewind || v == mBtnForward) {
				int move;
				// Rewind steps 15,000 ms back, not below 0.
				if (v == mBtnRewind)
					move = Math.max(mCurTime - 15000, 0);
				else {
					// Forward steps 15,000 ms and is refused in local mode when that passes the
					// downloaded time of a partial file. Example: mCurTime 50,000 with
					// mDownDuration 60,000 gives 65,000, which is refused.
					move = mCurTime + 15000;

					// 다운로드되지 않은 구간으로는 이동하지 않는다
					if ((mIsStreaming == false) && (move >= mDownDuration)
							&& DRMClient.GetDownloadedFileSize(mLocalFilePath) != mTotalFileSize) {
						return;
					}

					// Forward moves are clamped to the end of the media.
					if (move > mDuration) {
						Logging("End of Media");
						move = mDuration;
					}
				}
				mCurTime = move;

				// Keeps the playing state: seek and play when playing, seek and pause otherwise.
				if (mPlayerStatus == PlayerStatus.PLAYER_PLAY) {
					seekVideo(mCurTime);
				} else {
					moveVideo(mCurTime);
				}

				showControll();
			}
		}
	}

	public int getCurTime() {
		return mCurTime;
	}

	public int getCurrentPosition() {
		// Returns the live player position only in a playing or paused state with a surface;
		// otherwise it returns -1.
		if (mMediaPlayer != null && mIsSurfaceDistoryed == false
				&& (mPlayerStatus == PlayerStatus.PLAYER_PLAY || mPlayerStatus == PlayerStatus.PLAYER_PAUSE
						|| mPlayerStatus == PlayerStatus.PLAYER_PAUSE_BY_SYSTEM || mPlayerStatus == PlayerStatus.PLAYER_PAUSE_BY_DOWNLOAD_EDGE)) {
			return mMediaPlayer.getCurrentPosition();
		}

		Logging("VodPlayerActivity. getCurrentPosition. mPlayerStatus : " + mPlayerStatus + ", mMediaPlayer:"
				+ mMediaPlayer);
		return -1;
	}

	public String getLocalFilePath() {
		return mLocalFilePath;
	}

	@Override
	public void onClick(View view) {
		// Close finishes with flag 3 and RESULT_OK.
		if (view == mBtnClose) {
			finishPlayerActivity(3);

		} else if (view == mBtnSpeedUp || view == mBtnSpeedDown) {

			// A speed press keeps the controls up for another 3000 ms.
			if (mIsControlShow) {
				mHandler.removeCallbacks(mControllHider);
				mHandler.postDelayed(mControllHider, CONTROL_SHOWTIME);
			}
			// Playback speed needs API 23 (M). Each press changes the speed by 0.1, upward only
			// while below 2 and downward only while above 1. So 1.0 becomes 1.1 and the label
			// reads "1.1 X".
			if (mMediaPlayer != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				PlaybackParams params = mMediaPlayer.getPlaybackParams();
				float curSpeed = params.getSpeed();
				if ((view == mBtnSpeedUp && curSpeed < 2) || (view == mBtnSpeedDown && curSpeed > 1)) {
					if (view == mBtnSpeedUp)
						curSpeed = curSpeed + 0.1f;
					else
						curSpeed = curSpeed - 0.1f;

					params.setSpeed(curSpeed);
					mMediaPlayer.setPlaybackParams(params);
					String msg = String.format("%.1f X", curSpeed);
					mSpeedText.setText(msg);
				}
			}

		}
	}

	// Logging is disabled
	private void Logging(String message) {
	}

}
