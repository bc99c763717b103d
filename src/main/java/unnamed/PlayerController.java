/*
 * Wraps an Android MediaPlayer shown on a SurfaceView inside an Activity, and holds the playback
 * state the rest of the player reads. startPlay runs once media is ready: it hides the loading
 * dialog, sizes the surface, applies a pending seek, starts playback, marks the controller
 * prepared and starts one position-check thread. Until prepared is set, pause, resume, seekTo,
 * stop, getDuration and getCurrentPosition either do nothing or return a default. uninitMedia
 * tears everything down in a fixed order and clears the per-media fields, and stop leads into it.
 * Status changes go out as Messages on the handler taken from AppHolder.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.alrelix.nplayer.ConnReceiver;

import java.util.Timer;

public class PlayerController {
        /**
         * Becomes true only when the constructor receives a non-null activity.
         */
        public boolean initialized = false;
        /**
         * True from startPlay until uninitMedia. It guards every playback call that touches
         * mediaPlayer.
         */
        public boolean prepared = false;
        public MediaPlayer mediaPlayer = null;
	public SurfaceView surfaceView = null;
	public SurfaceHolder surfaceHolder = null;
        public AudioManager audioManager = null;
        /**
         * While true, startPlay starts no position thread and uninitMedia returns early.
         */
        public boolean surfaceDestroyed = false;
        public boolean isActive = false;
	public boolean loadingShown = false;
	public boolean loadingDismissed = false;
        public String mediaPath;
        public boolean hasCompleted;
        public boolean hasFailed;
        public boolean studyProcessStarted;
        public int duration;
        /**
         * Milliseconds to seek to when playback starts. startPlay applies it only when it is above
         * 0, then clears it.
         */
        public int pendingSeekPosition;
        /**
         * Last known position in milliseconds, kept so getCurrentPosition can still answer when
         * the player reports 0 or less.
         */
        public int lastPosition;
        public boolean seekAllowed;
        public int seekRequests;
        public boolean seekStarted;
        public boolean isEmbedded;
        public int videoWidth;
        public int videoHeight;
        public int sourceWidth;
        public int sourceHeight;
        public int screenWidth;
        public int screenHeight;
        /**
         * Decides whether uninitMedia unregisters connReceiver. It is forced to false for embedded
         * players.
         */
        public boolean registerReceiver;
        public boolean debugLog;
	public boolean isPaused;
	/**
	 * Copy of the position last returned by getCurrentPosition. It stops changing once teardown is
	 * requested.
	 */
	public int pausePosition;
	public boolean isUninitRequested;
	public boolean isUninitializing;
	/**
	 * Counts completed teardowns. Once it is above 0, uninitMedia returns at once.
	 */
	public int uninitCount;
	public int bookmarkIndex;
	public Activity activity = null;
	public boolean isFullscreen;
	public boolean isLocked;
	public boolean isVisible;
	public boolean positionThreadStarted;
	public PowerManager powerManager;
	public PowerManager.WakeLock wakeLock;
	public int studyStartTime;
	public Timer studyProcessTimer;
	public Timer positionTimer;
	public Timer studyTimer;
	public Handler messageHandler;
	public ConnReceiver connReceiver;
	public String subtitlePath;
	public int loadingTimeoutMs;
	public String loadingMessage;
	public ProgressDialog loadingDialog = null;
	public ProgressDialog bufferingDialog = null;
	
	public String studyProcessData;
	
	public PlayerEventListener listener;
	public int pollIntervalMs;
	
	public PlaybackCallback controller;
	
	public final Handler positionHandler;
	public int positionPollMs;
	public final Handler studyHandler;
	public int studyPollMs;
	public final Handler studyProcessHandler;
	
	public SurfaceStateCallback stateCallback;

        public PlayerController(Activity activity, SurfaceView surfaceView, boolean debugLog, boolean isEmbedded) {
		new Handler();
                this.mediaPath = "";
                this.hasCompleted = false;
                this.hasFailed = false;
                this.duration = 0;
                this.pendingSeekPosition = 0;
                this.lastPosition = 0;
                this.seekRequests = 0;
                this.seekStarted = false;
                this.isEmbedded = false;
		this.videoWidth = 0;
		this.videoHeight = 0;
		this.sourceWidth = 0;
		this.sourceHeight = 0;
		this.screenWidth = 0;
		this.screenHeight = 0;
		this.studyProcessStarted = false;
		this.bookmarkIndex = -1;
		this.isFullscreen = false;
		this.isVisible = true;
		this.studyProcessData = "";
		this.studyStartTime = 0;
		this.loadingMessage = "Loading...";
		this.loadingTimeoutMs = 25000;
		this.isLocked = false;
                this.registerReceiver = true;
                this.connReceiver = null;
                this.subtitlePath = "";
                this.messageHandler = null;
		this.listener = null;
		this.controller = null;
		this.positionThreadStarted = false;
                this.isUninitializing = false;
                this.isUninitRequested = false;
                this.uninitCount = 0;
                this.isPaused = false;
                this.pausePosition = 0;
		this.powerManager = null;
		this.wakeLock = null;
                this.pollIntervalMs = 800;
                this.seekAllowed = true;
		this.positionTimer = null;
		// Each Handler binds to the Looper of the constructing thread, so the controller must be
		// built on a thread that has one.
		this.positionHandler = new Handler();
		this.positionPollMs = 1000;
		this.studyTimer = null;
		this.studyHandler = new Handler();
		this.studyPollMs = 1000;
		this.studyProcessTimer = null;
		this.studyProcessHandler = new Handler();
                this.debugLog = false;
		this.stateCallback = new SurfaceStateCallback(this);
                this.debugLog = debugLog;
		// With a null activity, construction stops here. The defaults above are set, but activity,
		// surfaceView and audioManager stay null and initialized stays false.
		if (activity == null) {
			return;
		}
		this.activity = activity;
		this.surfaceView = surfaceView;
                this.isEmbedded = isEmbedded;
                if (isEmbedded) {
                        this.registerReceiver = false;
                }
                this.audioManager = ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE));
		// sendPlayStatus posts to this shared handler, so it stays null when the activity was
		// null.
		this.messageHandler = AppHolder.instance.handler;
		this.initialized = true;
	}

        /**
         * Builds a Message with code what and a Bundle under the event key play_status_key, then
         * sends it to messageHandler. Only what == 3 adds the ERROR status and errorCode. Position
         * and duration go out as whole seconds, so 125400 ms becomes 125. Before prepared, the
         * position of -1 and the duration of 0 both become 0.
         */
        public static void sendPlayStatus(PlayerController player, int what, String errorCode) {
		Message message = new Message();
		Bundle bundle = new Bundle();
		message.what = what;
		bundle.putString("event_key", "play_status_key");
		if (what == 3) {
			bundle.putString("play_status", "ERROR");
			bundle.putString("play_error_code", errorCode);
		}
		bundle.putInt("play_position", player.getCurrentPosition() / 1000);
		bundle.putInt("play_duration", player.getDuration() / 1000);
		bundle.putString("play_time", PlayerUtils.formatDate("yyyyMMddHHmmss"));
		message.setData(bundle);
		player.messageHandler.sendMessage(message);
	}

        public static void logDebug(PlayerController player, String message) {
                if (player.debugLog) {
                        PlayerUtils.log(4, "NPlayer", message);
                }
        }

        public static void startPlay(PlayerController player) {
		player.uninitLoading();
		player.updateVideoSize(true);
		// A saved position is applied before start so playback begins there. The value is cleared
		// afterwards either way.
		int pendingSeekPosition = player.pendingSeekPosition;
		if (pendingSeekPosition > 0) {
			player.mediaPlayer.seekTo(pendingSeekPosition);
			player.logInfo("StartPlay >> seekTo : " + player.pendingSeekPosition);
		}
		player.mediaPlayer.start();
		player.pendingSeekPosition = 0;
                if (player.debugLog) {
                        PlayerUtils.log(4, "NPlayer", "StartPlay >> Start");
                }
                // prepared is set only after start, so the guarded methods reach mediaPlayer only
                // once playback has begun.
                player.prepared = true;
                // The flag is set before the thread starts and nothing in this class clears it, so
                // repeated startPlay calls start at most one PlayerPositionChecker.
                if (!player.positionThreadStarted && !player.surfaceDestroyed) {
                        int currentSecond = (int) System.currentTimeMillis() / 1000;
                        int duration = (int) System.currentTimeMillis() / 1000;
                        player.positionThreadStarted = true;
                        new Thread(new PlayerPositionChecker(player)).start();
                        if (player.debugLog) {
                                PlayerUtils.log(4, "NPlayer", "CheckPlayStart >> Run Player Position Check Thread");
                        }
                }
        }

	/**
	 * Sets isUninitRequested first, which stops getCurrentPosition from updating pausePosition. It
	 * returns early, without counting, when the player is null, the surface is destroyed or a
	 * teardown is already running. After one full run, later calls return at once.
	 */
	public void uninitMedia() {
		this.isUninitRequested = true;
		if (this.debugLog) {
			PlayerUtils.log(4, "NPlayer", "UninitMedia >> Start");
		}
		if (this.uninitCount > 0) {
			logInfo("UninitMedia >> End : Already Uninit.. Count : " + this.uninitCount);
			return;
		}
		if (this.debugLog) {
			PlayerUtils.log(4, "NPlayer", "UninitMedia >> Checked Count");
		}
		if (this.mediaPlayer == null) {
			if (this.debugLog) {
				PlayerUtils.log(4, "NPlayer", "UninitMedia >> End : Player Core is Null");
			}
			return;
		}
		if (this.debugLog) {
			PlayerUtils.log(4, "NPlayer", "UninitMedia >> Checked Core");
		}
		if (this.surfaceDestroyed) {
			if (this.debugLog) {
				PlayerUtils.log(4, "NPlayer", "UninitMedia >> End : Surface Destoryed..");
			}
			return;
		}
		if (this.debugLog) {
			PlayerUtils.log(4, "NPlayer", "UninitMedia >> Checked Surface");
		}
		if (this.isUninitializing) {
			if (this.debugLog) {
				PlayerUtils.log(4, "NPlayer", "UninitMedia >> End : Doing Uninit Media...");
			}
			return;
		}
		if (this.debugLog) {
			PlayerUtils.log(4, "NPlayer", "UninitMedia >> Checked Work");
		}
		// Marked busy before any player work, so a nested call returns early instead of releasing
		// the player twice.
		this.isUninitializing = true;
		if (this.mediaPlayer != null) {
			if (this.debugLog) {
				PlayerUtils.log(4, "NPlayer", "UninitMedia >> Checked Core");
			}
			// Pause and stop happen only while playing. Afterwards the player is reset, then
			// released, and the field is nulled so later calls see no player.
			if (this.mediaPlayer.isPlaying()) {
				if (this.debugLog) {
					PlayerUtils.log(4, "NPlayer", "UninitMedia >> Checked Playing");
				}
				this.mediaPlayer.pause();
				this.mediaPlayer.stop();
				if (this.debugLog) {
					PlayerUtils.log(4, "NPlayer", "UninitMedia >> Stop Player");
				}
			}
		}
		if (this.mediaPlayer != null) {
			this.mediaPlayer.reset();
			this.mediaPlayer.release();
			this.mediaPlayer = null;
			if (this.debugLog) {
				PlayerUtils.log(4, "NPlayer", "UninitMedia >> Reset Core");
			}
		}
		this.isVisible = false;

		this.mediaPath = "";
		this.videoWidth = 0;
		this.videoHeight = 0;
		this.sourceWidth = 0;
		this.sourceHeight = 0;
		this.screenWidth = 0;
		this.screenHeight = 0;
                this.hasCompleted = false;
                this.hasFailed = false;
                this.duration = 0;
                this.pendingSeekPosition = 0;
                this.lastPosition = 0;
                this.seekRequests = 0;
                if (debugLog) {
                        PlayerUtils.log(4, "NPlayer", "UninitMedia >> Reset Media Player Data");
                }
                // Cancelling the timer stops StudyProcessTask from running after the media is
                // gone.
                if (studyProcessTimer != null)
                {
                        studyProcessTimer.cancel();
                        studyProcessTimer = null;
                        if(debugLog)
                        {
                                PlayerUtils.log(4, "NPlayer", "UninitMedia >> Reset Study Process Timer");
                        }
                }
                this.studyProcessStarted = false;
                this.studyProcessData = "";
                if (debugLog) {
                        PlayerUtils.log(4, "NPlayer", "UninitMedia >> Reset Study Process Data");
                }
		uninitScreenAlwaysOn();
                // Unregisters only when registration applies, because unregistering a receiver
                // that was never registered throws IllegalArgumentException.
                if (registerReceiver && connReceiver != null) {
                        connReceiver.clearAbortBroadcast();
                        activity.unregisterReceiver(connReceiver);
                        if(debugLog) {
                                PlayerUtils.log(4, "NPlayer", "UnregisterReceiver >> UnregisterReceiver");
                        }
                }
                this.prepared = false;
                if (this.debugLog) {
                        PlayerUtils.log(4, "NPlayer", "UninitMedia >> UninitMedia");
                }
		uninitLoading();
                this.isUninitializing = false;
                // The count grows only on this path, so the early returns above leave a later call
                // free to finish the teardown.
                this.uninitCount++;
                logInfo("UninitMedia >> End...Count : " + this.uninitCount);
	}

	/**
	 * Sizes the surface from the video's own size. With keepAspectRatio true the video fits inside
	 * the screen and keeps its aspect ratio. With keepAspectRatio false it is stretched to the full
	 * screen. Nothing changes when the player is null or a source dimension is 0.
	 */
	public void updateVideoSize(boolean keepAspectRatio) {
		if (this.mediaPlayer == null) {
			return;
		}
		this.videoWidth = this.mediaPlayer.getVideoWidth();
		this.videoHeight = this.mediaPlayer.getVideoHeight();
		// The decoded size stays in sourceWidth and sourceHeight, while videoWidth and videoHeight
		// are overwritten below with the on-screen size.
		this.sourceWidth = this.videoWidth;
		this.sourceHeight = this.videoHeight;
		logInfo("zPlayer::StartPlay >> Size : " + this.videoWidth + " x " + this.videoHeight);
		if (this.sourceWidth > 0 && this.sourceHeight > 0) {
			Context context = this.activity;
			int width = 0;
			if (context != null) {
				// The screen size comes from the default display. With no activity or display, it
				// stays 0.
				Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
				if (display != null) {
					width = display.getWidth();
				}
			}
			this.screenWidth = width;
			int height = 0;
			Context context1 = this.activity;
			if (context1 != null) {
				Display display = ((WindowManager) context1.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
				if (display != null) {
					height = display.getHeight();
				}
			}
			this.screenHeight = height;
			double aspectRatio;
			// fit the video into the screen while keeping its aspect ratio
			if (keepAspectRatio) {
				aspectRatio = (((double) this.sourceHeight) * 1.0d) / (((double) this.sourceWidth) * 1.0d);
				// Example: a 1280x720 source on a 1080x1920 screen gives aspectRatio = 0.5625, which is
				// below 1.78, so the video becomes 1080x607. A ratio above the screen's pins the
				// height to the screen and scales the width instead.
				if (aspectRatio > (((double) this.screenHeight) * 1.0d) / (((double) this.screenWidth) * 1.0d)) {
					this.videoWidth = (int) ((((double) this.screenHeight) * ((double) this.sourceWidth)) / ((double) this.sourceHeight));
					this.videoHeight = this.screenHeight;
				} else {
					this.videoWidth = this.screenWidth;
					this.videoHeight = (int) (((double) this.videoWidth) * aspectRatio);
				}
			} else {
				this.videoWidth = this.screenWidth;
				this.videoHeight = this.screenHeight;
			}
			int layoutWidth = this.videoWidth;
			int layoutHeight = this.videoHeight;
			if (this.surfaceView != null) {
                                ViewGroup.LayoutParams layoutParams = this.surfaceView.getLayoutParams();
				layoutParams.width = layoutWidth;
				layoutParams.height = layoutHeight;
				this.surfaceView.setLayoutParams(layoutParams);
			}
			// The holder's buffer is fixed to the same size the layout was just given.
			this.surfaceHolder.setFixedSize(this.videoWidth, this.videoHeight);
		}
	}

        /**
         * Handles the answer to the study-process message box. True resumes playback. If no timer
         * exists yet, it also records the current position as studyStartTime and starts a timer
         * that runs StudyProcessTask at once and then every studyPollMs. False releases the wake
         * lock and finishes the activity.
         */
        public void onStudyProcessMessage(boolean resumePlayback) {
                if (debugLog) {
                        PlayerUtils.log(4, "NPlayer", "OnMessageBoxTypeStudyProcess");
                }
                if (resumePlayback) {
                        resume();
                        if (studyProcessTimer == null) {
                                studyStartTime = getCurrentPosition();
                                studyProcessTimer = new Timer();
                                studyProcessTimer.schedule(new StudyProcessTask(this), 0L, studyPollMs);
                                if (debugLog) {
                                        PlayerUtils.log(4, "NPlayer", "OnMessageBoxTypeStudyProcess >> Start Study Process Timer");
                                        return;
                                }
                                return;
                        }
                        return;
                }
		uninitScreenAlwaysOn();
		activity.finish();
                if (debugLog) {
                        PlayerUtils.log(4, "NPlayer", "OnMessageBoxTypeStudyProcess >> Finish Parent Activity");
                }
	}

	/**
	 * Acts only while a dialog is present, so repeated calls are harmless. loadingDismissed
	 * records that a dismiss happened.
	 */
	public void uninitLoading() {
		if (this.loadingDialog != null) {
			this.loadingDialog.dismiss();
			this.loadingDialog = null;
			this.loadingDismissed = true;
                        if (debugLog) {
                                PlayerUtils.log(4, "NPlayer", "UninitLoading >> Hide Loading Dialog");
                        }
		}
	}

	/**
	 * Stops a prepared player and then runs the full uninitMedia teardown. Playback is already
	 * stopped by then, so uninitMedia skips its own pause and stop and goes straight to reset and
	 * release.
	 */
	public void stop() {
		if (!this.prepared) {
			return;
		}
		if (this.debugLog) {
			PlayerUtils.log(4, "NPlayer", "Stop >> Checked Init");
		}
		if (this.mediaPlayer == null) {
			return;
		}
		if (this.debugLog) {
			PlayerUtils.log(4, "NPlayer", "Stop >> Checked Core");
		}
		if (this.debugLog) {
			PlayerUtils.log(4, "NPlayer", "Stop >> Checked Playing");
		}
		this.mediaPlayer.stop();
		if (this.debugLog) {
			PlayerUtils.log(4, "NPlayer", "Stop >> Stop Player");
		}
		uninitMedia();
	}

	/**
	 * Pauses only a prepared player that is playing, and sets isPaused. Otherwise nothing changes.
	 */
	public void pause() {
		if (!this.prepared) {
			return;
		}
		if (this.mediaPlayer.isPlaying()) {
			this.mediaPlayer.pause();
			this.isPaused = true;
			if (this.debugLog) {
				PlayerUtils.log(4, "NPlayer", "Pause >> Pause Player");
			}
		}
	}

	/**
	 * Acts only when the player is prepared and not playing. It calls start only while isPaused is
	 * false, but the log line runs in either case.
	 */
	public void resume() {
                if (!this.prepared) {
			return;
		}
		if (this.mediaPlayer.isPlaying()) {
			return;
		}
		if (!this.isPaused) {
			this.mediaPlayer.start();
		}
		if (this.debugLog) {
			PlayerUtils.log(4, "NPlayer", "Resume >> Start Player");
		}
	}

	/**
	 * Reports false before prepared, so mediaPlayer is never touched before startPlay or after
	 * uninitMedia.
	 */
	public boolean isPlaying() {
		if (!this.prepared) {
			return false;
		}
		return this.mediaPlayer.isPlaying();
	}

	public final void uninitScreenAlwaysOn() {
		if (this.wakeLock != null) {
			this.wakeLock.release();
			this.wakeLock = null;
                        if (debugLog) {
                                PlayerUtils.log(4, "NPlayer", "UninitScreenAlwaysOn");
                        }
		}
	}

	/**
	 * Ignored until prepared. The target becomes lastPosition, so getCurrentPosition reports it
	 * until the player returns a positive position. The first seek clears seekAllowed and sets
	 * seekStarted, and later seeks leave both alone.
	 */
	public void seekTo(int msec) {
		if (!this.prepared) {
			return;
		}
		this.seekRequests = 0;
                this.lastPosition = msec;
		this.mediaPlayer.seekTo(msec);
		if (!seekStarted) {
			this.seekAllowed = false;
			seekStarted = true;
		}
	}

	/**
	 * Returns 0 before prepared. Otherwise it asks the player and caches the answer in duration.
	 */
	public int getDuration() {
		if (!this.prepared) {
			return 0;
		}
		this.duration = this.mediaPlayer.getDuration();
		return this.duration;
	}

        /**
         * Returns -1 before prepared. Only a positive reading updates lastPosition, so after
         * seekTo(5000) a reading of 0 still returns 5000. A negative lastPosition, as after
         * seekTo(-1), is clamped to 0.
         */
        public int getCurrentPosition() {
               if(!prepared) {
                       return -1;
               }
               int msec = this.mediaPlayer.getCurrentPosition();
               if (msec > 0) {
                       lastPosition = msec;
               }
               if (lastPosition < 0) {
                       lastPosition = 0;
               }
               if (!isUninitRequested) {
                       pausePosition = lastPosition;
               }
               return lastPosition;
        }

	public final void logInfo(String message) {
		if (!this.debugLog) {
			return;
		}
		PlayerUtils.log(4, "NPlayer", message);
	}

	/**
	 * Unlike logInfo, this logs whatever debugLog is set to.
	 */
	public final void logError(String message) {
		PlayerUtils.log(6, "NPlayer", message);
	}
}
