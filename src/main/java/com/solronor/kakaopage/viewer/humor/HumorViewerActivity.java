/*
 * Plays one video inside a vertical list that also holds ad and end-of-viewer rows, and moves a
 * single inflated player view between the list's video row and a fullscreen container. onStart
 * either prepares directly or first runs PlaybackPrepareTask, which derives a resume position and,
 * for Widevine content, checks that a DRM session can be created; initializePlayer then builds a
 * MediaPlayer with DRM and resolution settings and prepares it asynchronously, while onStop and
 * finish release it. Playback state is kept in playerState plus a set of boolean flags that
 * togglePlayback, updateControlVisibility, the player callbacks and the click, seek-bar, key and
 * orientation handlers all read and write. A 500 ms timer posts position updates to the
 * main-thread handler, and a delayed runnable hides the controls two seconds after the last
 * interaction.
 */
package com.solronor.kakaopage.viewer.humor;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalia.media.MediaPlayer;
import com.solronor.kakaopage.viewer.ViewerAdPosition;
import com.solronor.kakaoslide.R;
import com.solronor.kakaoslide.api.model.server.VodDrmType;
import com.solronor.kakaoslide.common.GlobalApplication;
import com.solronor.kakaoslide.page.model.LastReadPosition;
import com.solronor.kakaoslide.viewer.ViewerEndView;
import com.solronor.kakaoslide.viewer.page.activity.KSCommonViewerActivity;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.AdManager;
import unnamed.AnalyticsTracker;
import unnamed.AppUtils;
import unnamed.AudioEventListener;
import unnamed.AudioFocusHelper;
import unnamed.AudioFocusListener;
import unnamed.DrmSchemes;
import unnamed.HumorViewerAdapter;
import unnamed.MediaDrmWrapper;
import unnamed.PlayerConfiguration;
import unnamed.PlayerEventListeners;
import unnamed.SlideXmlParser;
import unnamed.ToastUtil;
import unnamed.VideoEventListener;

public class HumorViewerActivity extends KSCommonViewerActivity implements View.OnClickListener, View.OnTouchListener,
        HumorViewerAdapter.Listener, SeekBar.OnSeekBarChangeListener, MediaPlayer.BufferingListener, MediaPlayer.CompletionListener, MediaPlayer.PreparedListener,
        MediaPlayer.ErrorListener, SurfaceHolder.Callback {
    /**
     * Static, so one value covers every instance; when true, initializePlayer asks for Widevine
     * security level L3 and caps the height at 720 for videos that are not wider than tall.
     */
    public static boolean useL3Drm;
    /**
     * A null value makes initializePlayer show an error toast and stop; a null or empty value
     * makes onStart run PlaybackPrepareTask before initializePlayer.
     */
    public String videoUrl;
    /**
     * Only VodDrmType.WIDEVINE triggers the DRM session check in PlaybackPrepareTask.
     */
    public VodDrmType drmType;
    public AudioManager audioManager;
    public String videoId;
    public String videoTitle;
    /**
     * Shown and hidden by setLoadingVisible; startContentLoading hides it.
     */
    public View progressLayer;
    public GestureDetector gestureDetector;
    public OrientationEventListener orientationListener;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public HumorViewerAdapter adapter;
    /**
     * Inflated once in onCreate with no parent and reparented by bindVideoHolder, onBindVideoView,
     * enterFullscreen and exitFullscreen; it holds the surface and all playback controls.
     */
    public View playerView;
    public SurfaceView surfaceView;
    public SurfaceHolder surfaceHolder;
    public View muteButton;
    public View controlMenuContainer;
    public View playPauseButton;
    public View playEndLayout;
    public View waitingLayout;
    public View orientationButton;
    public TextView currentTimeText;
    public SeekBar seekBar;
    public TextView durationText;
    /**
     * Created by togglePlayback(true) and cancelled by stopTimer; at most one exists at a time
     * because a new one is only made after stopTimer.
     */
    public Timer progressTimer;
    public MediaPlayer player;
    public ViewGroup fullscreenContainer;
    public View menuBackgroundView;
    public AudioFocusHelper audioFocusHelper;
    /**
     * Values set here: 0 at start, 1 after the data source is accepted, 2 after prepareAsync, 4
     * when started, 5 when paused, 6 on completion, -1 after release. updateControlVisibility,
     * togglePlayback and onPlaybackCompleted also test 3 and -2.
     */
    public int playerState = 0;
    /**
     * Buffered share of the video in percent; reset to 0 for each new player and turned into the
     * seek bar's secondary progress by updateProgress.
     */
    public int bufferPercent = 0;
    /**
     * Created while the activity is constructed, so its runnables run on the main thread; it
     * carries the hide-controls runnable, posted progress updates and the delayed orientation
     * unlocks.
     */
    public final Handler handler = new Handler();
    /**
     * Fixed row order for the adapter; the index of VIDEO is the adapter position
     * findVideoViewHolder looks up, and updateVisibleAds maps positions back to these types.
     */
    public List<HumorViewerDataType> dataTypes = Arrays.asList(HumorViewerDataType.TOP_DA_TALKBIZ,
            HumorViewerDataType.VIDEO, HumorViewerDataType.VIEWER_END_ORIGIN);
    /**
     * True while the user drags the seek bar; it blocks auto-hide and stops timer updates from
     * moving the thumb or the current-time label.
     */
    public boolean trackingTouch = false;
    /**
     * Guards onStart against starting a second preparation; set by onStart and restartPlayback and
     * cleared at the end of initializePlayer on every path.
     */
    public boolean preparing = false;
    /**
     * True at start and after releasePlayer; togglePlayback ignores every request while it is
     * true.
     */
    public boolean notPrepared = true;
    /**
     * Set true when playback is requested and false by allowScreenSleep, onStop, finish and a
     * restored instance state.
     */
    public boolean playWhenReady = true;
    /**
     * Start offset in milliseconds handed to prepareAsync; -1 means no saved position. It is saved
     * under "kvpt" and updated on completion, on seek release and by the repeat button.
     */
    public long resumePositionMs = -1L;
    public long durationMs = -1L;
    /**
     * Both stay -1 until onVideoSizeChanged reports the real size; applyOrientationLock does
     * nothing until both are positive.
     */
    public int videoWidth = -1;
    public int videoHeight = -1;
    /**
     * Whether the controls should be showing; updateControlVisibility may still hide them
     * depending on playerState.
     */
    public boolean controlsVisible = false;
    /**
     * Set on completion and cleared by the repeat button and by seek release; while true the
     * auto-hide runnable leaves the controls up and the end layout replaces the play button.
     */
    public boolean playbackCompleted = false;
    /**
     * Starts true, and onCreate sets it true again, so a new player starts muted until the user or
     * a volume key unmutes it.
     */
    public boolean muted = true;
    /**
     * onCreate may restore it from the application's secureMode when background mode is on, so a
     * recreated activity comes back in fullscreen.
     */
    public boolean fullscreen = false;
    /**
     * When completion happens in background mode and this is true, setMorabogiOn is called once
     * and the flag is cleared; play requests and seeking to the very end set it again.
     */
    public boolean playNextOnCompletion = true;
    /**
     * When true, pressing play rebuilds the player through restartPlayback, which clears the flag.
     */
    public boolean needsRestart = false;
    public int retryCount = 0;
    /**
     * Posted with a 2000 ms delay by scheduleHideControls; it does nothing after completion or
     * during a seek-bar drag, so the end screen and a dragged thumb stay visible.
     */
    public final Runnable hideControlsRunnable = new Runnable() {
        @Override
        public void run() {
            HumorViewerActivity activity = HumorViewerActivity.this;
            if (!activity.playbackCompleted && !activity.trackingTouch) {
                activity.hideControls();
            }
        }
    };

    // Marks the ad slots within the visible range as shown.
    public static void updateVisibleAds(HumorViewerActivity activity) {
        LinearLayoutManager layoutManager = activity.layoutManager;
        if (layoutManager == null) {
            return;
        }
        // Both calls return a negative value when nothing is laid out, which ends the scan at
        // once.
        int position = layoutManager.findFirstVisibleItemPosition();
        int lastPosition = activity.layoutManager.findLastVisibleItemPosition();
        if (position < 0 || lastPosition < 0) {
            return;
        }
        for (; position <= lastPosition; position++) {
            // Positions beyond the data list are skipped instead of read, so a layout larger than
            // dataTypes cannot throw.
            if (position >= activity.dataTypes.size()) {
                continue;
            }
            HumorViewerDataType type = activity.dataTypes.get(position);
            ViewerAdPosition adPosition = null;
            // Only three row types map to ad positions; with the default list only TOP_DA_TALKBIZ
            // at position 0 matches, so scrolling rows 0 to 1 into view marks BEFORE_CONTENTS.
            if (type == HumorViewerDataType.VIEWER_END_A) {
                adPosition = ViewerAdPosition.VIEWER_END_TYPE_A;
            } else if (type == HumorViewerDataType.TOP_DA_TALKBIZ) {
                adPosition = ViewerAdPosition.BEFORE_CONTENTS;
            } else if (type == HumorViewerDataType.VIEWER_END_C_DA) {
                adPosition = ViewerAdPosition.VIEWER_END_TYPE_C;
            }

            if (adPosition == null) {
                continue;
            }

            AdManager adManager = activity.getViewerSession();
            // containsKey is checked first because get on a missing key returns null, and unboxing
            // it with booleanValue would throw.
            boolean shown = adManager.shownAdPositions.containsKey(adPosition)
                    && adManager.shownAdPositions.get(adPosition).booleanValue();
            if (shown) {
                continue;
            }

            // The position is stored before the session is notified, so each position is reported
            // once per session map and later scrolls skip it.
            activity.getViewerSession().shownAdPositions.put(adPosition, Boolean.TRUE);
            activity.getViewerSession().onAdPositionsShown();
        }
    }

    /**
     * Both parent and type are ignored; every end row gets a new ViewerEndView bound to this
     * activity.
     */
    @Override
    public View createViewerEndView(ViewGroup parent, HumorViewerDataType type) {
        return new ViewerEndView(this);
    }

    @Override
    public void setLoadingVisible(boolean visible) {
        // 0 and 8 are View.VISIBLE and View.GONE.
        View loadingLayer = this.progressLayer;
        if (loadingLayer != null) {
            loadingLayer.setVisibility((visible ? 0 : 8));
        }
    }

    @Override
    public void onBindVideoView(HumorViewerAdapter.VideoViewHolder viewHolder) {
        String message = ">> ##HumorViewerActivity## onBindVideoView() called with: viewHolder = [" + viewHolder + "]";
        // In fullscreen the player view belongs to fullscreenContainer, so it is only moved into
        // the row while inline and after a player exists.
        if (viewHolder != null && this.player != null && !this.fullscreen) {
            viewHolder.attachPlayerView(this.playerView);
        }
    }

    /**
     * Fits the video's aspect ratio inside a width by height box and centres the surface,
     * shrinking one side to letterbox. Example: box 1080x1920 with a 1280x720 video gives box
     * ratio 1.78 above video ratio 0.5625, so height becomes 720*1080/1280 = 607 and width stays
     * 1080. Expects videoWidth and videoHeight to hold the size from onVideoSizeChanged.
     */
    public final void adjustVideoSize(int width, int height) {
        if (this.surfaceView == null) {
            return;
        }

        // Ratio of the target box, height over width, despite the name.
        float videoH = (float) height / width;
        // Ratio of the video itself, height over width.
        float selfH = (float) this.videoHeight / this.videoWidth;

        if (videoH > selfH) {
            height = (this.videoHeight * width) / this.videoWidth;
        } else if (videoH < selfH) {
            width = (this.videoWidth * height) / this.videoHeight;
        }

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        // Rule 13 is RelativeLayout.CENTER_IN_PARENT, so the shrunken surface sits in the middle
        // of its box.
        layoutParams.addRule(13, 1);
        layoutParams.width = width;
        layoutParams.height = height;
        this.surfaceView.setLayoutParams(layoutParams);
    }

    /**
     * Registers this activity as the click listener and returns the view, which may be null when
     * the id is not in rootView.
     */
    public final View findAndBindClick(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view != null) {
            view.setOnClickListener(this);
        }
        return view;
    }

    /**
     * Returns null when the list is missing, when the video row is not laid out, for example after
     * scrolling it away, or when the lookup throws; the exception is reported to AnalyticsTracker.
     */
    public HumorViewerAdapter.VideoViewHolder findVideoViewHolder() {
        HumorViewerAdapter.VideoViewHolder videoViewHolder = null;
        if (this.recyclerView != null) {
            try {
                RecyclerView.ViewHolder viewHolder = this.recyclerView.findViewHolderForLayoutPosition(this.dataTypes.indexOf(HumorViewerDataType.VIDEO));
                if (viewHolder instanceof HumorViewerAdapter.VideoViewHolder) {
                    videoViewHolder = (HumorViewerAdapter.VideoViewHolder) viewHolder;
                }
            } catch (Exception exception) {
                AnalyticsTracker.captureException("humor_findviewholder_21042102", exception);
            }
        }
        return videoViewHolder;
    }

    public void hideControls() {
        this.controlsVisible = false;
        this.setTopMenuVisible(false);
        this.updateControlVisibility(false);
        this.handler.removeCallbacks(this.hideControlsRunnable);
    }

    /**
     * Removing before posting keeps a single pending hide, so every interaction restarts the
     * two-second countdown.
     */
    public final void scheduleHideControls() {
        this.handler.removeCallbacks(this.hideControlsRunnable);
        this.handler.postDelayed(this.hideControlsRunnable, 2000L);
    }

    /**
     * Builds and prepares a new player from videoUrl and the current mute, fullscreen and resume
     * state. It ends with playerState 2 on success, or shows a toast and returns early when the
     * URL is null or setDataSource throws; preparing is cleared on every path.
     */
    public final void initializePlayer() {
        String url = this.videoUrl;
        Integer errorCode = 0;
        if (url == null) {
            int stringRes = R.string.video_error_invalid_data_with_error_code;
            Object[] args = {errorCode};
            String toastMsg;
            if (stringRes > 0) {
                try {
                    // Formats the error message with code 0; if the activity cannot resolve it,
                    // the application context is tried, and an empty string is shown when both
                    // fail.
                    toastMsg = this.getString(stringRes, args);
                } catch (Exception ex) {
                    toastMsg = "";
                    try {
                        toastMsg = GlobalApplication.getAppContext().getString(stringRes, args);
                    } catch (Exception e2) {
                    }
                }
            } else {
                toastMsg = "";
            }

            ToastUtil.show(false, toastMsg);
            this.preparing = false;
            return;
        }

        PlayerConfiguration configuration = new PlayerConfiguration();
        String drmServerUrl = this.getDrmServerUrl();
        // Configuration keys read by the player: the Widevine license server, Widevine as the
        // preferred scheme, and the request headers, given as newline-separated lines.
        configuration.values.put("DRM_WIDEVINE_SERVER_URL", drmServerUrl);
        configuration.values.put("DRM_SCHEMES_PRIORITY", "widevine");
        configuration.values.put("DRM_WIDEVINE_SERVER_HEADER", "Content-Type: application/x-www-form-urlencoded;\nUser-Agent: ViewerApp\n");
        // Upper-cased and trimmed so prefix checks are case-insensitive; a null model becomes an
        // empty string, which matches no prefix.
        String model = Build.MODEL;
        if (model != null) {
            model = model.toUpperCase().trim();
        } else {
            model = "";
        }

        // Some device models get their video resolution capped.
        if ((model.startsWith("SM-A") || HumorViewerActivity.useL3Drm) && this.videoWidth <= this.videoHeight) {
            // Example: a 1080x1920 portrait video on a model starting with SM-A gets a 720 height
            // cap, while a 1920x1080 one does not.
            configuration.values.put("MAX_VIDEO_HEIGHT", 720);
        }

        // These models get both dimensions capped at 720 whatever the video's orientation,
        // overwriting any height cap set just above.
        if (model.startsWith("SM-N935") || model.startsWith("SM-J")) {
            configuration.values.put("MAX_VIDEO_HEIGHT", 720);
            configuration.values.put("MAX_VIDEO_WIDTH", 720);
        }

        if (HumorViewerActivity.useL3Drm) {
            configuration.values.put("DRM_WIDEVINE_SECURITY_LEVEL", "L3");
        }

        // Stored in the field before setDataSource so releasePlayer in the catch block can reset
        // and release it.
        MediaPlayer mediaPlayer = new MediaPlayer();
        this.player = mediaPlayer;
        PlayerEventListeners listeners = mediaPlayer.eventListeners;
        // Records the decoded size and resizes right away: in fullscreen the video is fitted to
        // the whole display, otherwise the inline row height is recomputed for the player view.
        listeners.videoEventListener = new VideoEventListener() {
            @Override
            public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
                super.onVideoSizeChanged(width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
                HumorViewerActivity.this.videoWidth = width;
                HumorViewerActivity.this.videoHeight = height;
                if (HumorViewerActivity.this.fullscreen) {
                    DisplayMetrics displayMetrics = HumorViewerActivity.this.getResources().getDisplayMetrics();
                    HumorViewerActivity.this.adjustVideoSize(displayMetrics.widthPixels, displayMetrics.heightPixels);
                    return;
                }

                HumorViewerActivity.this.adjustViewHeight(HumorViewerActivity.this.playerView, true);
            }
        };
        listeners.audioEventListener = new AudioEventListener() {
        };
        try {
            // Parses the URL into a Uri; playerState moves to 1 only after the data source is
            // accepted.
            mediaPlayer.setDataSource(this, Uri.parse(this.videoUrl));
            this.playerState = 1;
        } catch (IOException e) {
            String message = ">> ##HumorViewerActivity## initializePlayer: " + e;
            // releasePlayer sets playerState to -1 and notPrepared to true; clearing preparing
            // lets a later onStart try again.
            this.releasePlayer();
            this.setWaitingVisible(false);
            ToastUtil.show(false, this.getString(R.string.video_error_invalid_data_with_error_code, 0));
            this.preparing = false;
            return;
        }

        // All four callbacks point at this activity, which routes completion, buffering and errors
        // into the shared state fields.
        this.player.completionListener = this;
        this.player.preparedListener = this;
        this.player.bufferingListener = this;
        this.player.errorListener = this;
        this.bufferPercent = 0;
        // Applies the current mute flag to the new player; mute and unmute need a non-null player,
        // which holds here.
        if (this.muted) {
            this.mute();
        } else {
            this.unmute();
        }
        // The waiting indicator stays hidden after completion so it does not cover the end layout.
        if (!this.playbackCompleted) {
            this.setWaitingVisible(true);
        }
        if (this.fullscreen) {
            this.setImmersiveMode(true);
        }

        // If the surface does not exist yet, surfaceCreated attaches it once it does, since the
        // player is already stored in the field.
        this.player.setDisplay(this.surfaceHolder);

        MediaPlayer screenOnPlayer = this.player;
        screenOnPlayer.setScreenOnWhilePlaying(true);

        MediaPlayer preparingPlayer = this.player;
        // resumePositionMs is narrowed to int and passed along with the configuration; -1 is
        // passed unchanged when nothing was saved.
        int offset = (int) this.resumePositionMs;
        preparingPlayer.prepareAsync(offset, configuration);
        // preparing is cleared at once because preparation continues asynchronously and later
        // reports through the PreparedListener.
        this.playerState = 2;
        this.preparing = false;
    }

    /**
     * Needs fullscreenContainer, playerView and surfaceView; without them nothing changes and
     * fullscreen stays false. The orientation lock follows the video's shape and the mute button
     * is hidden while fullscreen.
     */
    public final void enterFullscreen() {
        try {
            if ((this.fullscreenContainer != null) && (this.playerView != null)) {
                if (this.surfaceView != null) {
                    this.fullscreen = true;

                    this.applyOrientationLock();

                    if (this.muteButton != null) {
                        this.muteButton.setVisibility(View.GONE);
                    }

                    if (this.orientationButton != null) {
                        this.orientationButton.setSelected(true);
                    }

                    // An Android view can have only one parent, so it is removed from the list row
                    // before being added to the container.
                    ViewGroup currentParent = (ViewGroup) this.playerView.getParent();
                    if (currentParent != null) {
                        currentParent.removeView(this.playerView);
                    }

                    this.fullscreenContainer.addView(this.playerView);
                    this.fullscreenContainer.setVisibility(View.VISIBLE);
                    this.setImmersiveMode(true);
                    DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
                    this.adjustVideoSize(displayMetrics.widthPixels, displayMetrics.heightPixels);
                    // The application-wide secureMode flag is what onCreate reads back to restore
                    // fullscreen when background mode is on.
                    GlobalApplication.getInstance(this).secureMode = true;

                    // Re-showing restarts the auto-hide countdown now that the controls sit in the
                    // new container.
                    if (this.controlsVisible) {
                        this.showControls();
                    }
                }
            }
        } catch (Exception exception) {
        }
    }

    /**
     * Forces sensor portrait and re-enables the orientation listener, which releases the lock once
     * the device is held upright. fullscreen is cleared after the try block, so it becomes false
     * even if a step throws.
     */
    public final void exitFullscreen() {
        try {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            this.orientationListener.enable();
            if (this.muteButton != null) {
                this.muteButton.setVisibility(View.VISIBLE);
            }

            if (this.orientationButton != null) {
                this.orientationButton.setSelected(false);
            }

            // If the video row is not laid out, the player view stays in the hidden container
            // until bindVideoHolder attaches it, which it does now that fullscreen will be false.
            HumorViewerAdapter.VideoViewHolder videoViewHolder = this.findVideoViewHolder();
            if (videoViewHolder != null) {
                if (this.playerView != null) {
                    videoViewHolder.attachPlayerView(this.playerView);
                }

                this.adjustViewHeight(videoViewHolder.itemView, true);
            }

            if (this.fullscreenContainer != null) {
                this.fullscreenContainer.setVisibility(View.GONE);
            }

            this.setImmersiveMode(false);
            GlobalApplication.getInstance(this).secureMode = false;
        } catch (Exception unused_ex) {
        }

        this.fullscreen = false;
    }

    /**
     * Called by the player and by updateProgress when the position passes the duration. In state
     * -2 only the controls are refreshed; otherwise it records the final position, lets the screen
     * sleep and posts a UI refresh to the handler. Fullscreen is left in both modes, and only in
     * background mode with playNextOnCompletion set does it call setMorabogiOn.
     */
    public void onPlaybackCompleted(MediaPlayer mediaPlayer) {
        if (this.playerState == -2) {
            this.updateControlVisibility(this.controlsVisible);
            return;
        }

        this.playerState = 6;
        this.playbackCompleted = true;
        this.completed = true;
        this.allowScreenSleep();
        this.resumePositionMs = mediaPlayer.getCurrentPosition();
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                HumorViewerActivity.this.updateProgress((int) HumorViewerActivity.this.resumePositionMs, false);
                HumorViewerActivity.this.showControls();
            }
        });
        GlobalApplication globalApplication = GlobalApplication.getInstance(this);
        if (globalApplication == null) {
            return;
        }

        if (!globalApplication.backgroundMode) {
            this.playNextOnCompletion = false;
            if (this.fullscreen) {
                this.exitFullscreen();
            }

        } else {
            if (this.playNextOnCompletion) {
                this.setMorabogiOn();
                this.playNextOnCompletion = false;
            }

            if (this.fullscreen) {
                this.exitFullscreen();
            }

        }
    }

    /**
     * Ignored in states 0, -1, 2 and -2, with no player, or while notPrepared is true. Playing
     * requests audio focus, keeps the screen on, starts the 500 ms progress timer and sets
     * playerState to 4.
     */
    public void togglePlayback(boolean play) {
        this.updateControlVisibility(this.controlsVisible);
        int state = this.playerState;
        if (state != 0 && state != -1 && state != 2 && state != -2) {
            if (this.player != null && !this.notPrepared) {
                if (play) {
                    try {
                        if (this.audioFocusHelper == null) {
                            // The helper is created lazily on the first play and reused; a failure
                            // to get focus is ignored and playback still starts.
                            this.audioFocusHelper = new AudioFocusHelper(this, new AudioFocusListener(this));
                        }

                        this.audioFocusHelper.requestFocus();
                    } catch (Exception unused_ex) {
                    }

                    this.playNextOnCompletion = true;
                    this.playWhenReady = true;
                    Window window = this.getWindow();
                    if (window != null) {
                        // 0x80 is WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON; allowScreenSleep
                        // clears it again.
                        window.addFlags(0x80);
                    }

                    // The old timer is cancelled first so only one position task runs.
                    this.stopTimer();
                    if (this.player != null) {
                        this.progressTimer = new Timer();
                        this.progressTimer.schedule(new PositionUpdateTask(), 0L, 500L);
                    }

                    if (this.playPauseButton != null) {
                        // Unselected is the playing look; allowScreenSleep selects it again, and
                        // onClick reads the selection to choose play or pause.
                        this.playPauseButton.setSelected(false);
                    }

                    this.player.start();
                    this.playerState = 4;
                } else {
                    // The state moves to 5 only when player.isPlaying() is true. Screen sleep is allowed
                    // in both cases.
                    if (this.player.isPlaying()) {
                        this.player.pause();
                        this.playerState = 5;
                    }

                    this.allowScreenSleep();
                }
            }
        }
    }

    /**
     * Closes the topmost open layer in this order, fullscreen, bottom menu, then top menu, and
     * returns false after closing one; it returns true only when none was open, so the caller can
     * carry on with its own back handling.
     */
    @Override
    public boolean dismissMenusIfVisible() {
        if (this.fullscreenContainer != null && this.fullscreenContainer.getVisibility() == 0) {
            this.exitFullscreen();
            return false;
        }

        if (this.bottomMenuView != null && this.bottomMenuView.getVisibility() == 0) {
            this.animateBottomMenu(false);
            this.scheduleHideControls();
            return false;
        }

        if (this.topMenuView != null && this.topMenuView.getVisibility() == 0) {
            this.hideControls();
            return false;
        }

        return true;
    }

    /**
     * Order matters: the display is detached and the player reset before release, and the timer is
     * stopped so no task reads a released player. Audio focus is given up even when there was no
     * player, and notPrepared is set so togglePlayback ignores requests until a new player is
     * prepared.
     */
    public final void releasePlayer() {
        if (this.player != null) {
            this.player.setDisplay(null);
            this.player.reset();
            this.stopTimer();
            this.player.release();
            this.playerState = -1;
            this.player = null;
        }

        try {
            AudioFocusHelper focusHelper = this.audioFocusHelper;
            if (focusHelper != null) {
                focusHelper.abandonFocus();
            }
        } catch (Exception unused_ex) {
        }

        this.updateControlVisibility(this.controlsVisible);
        this.playNextOnCompletion = false;
        this.notPrepared = true;
    }

    /**
     * Same steps as onStart's direct path, with preparing set before initializePlayer in the same
     * way.
     */
    public final void restartPlayback() {
        this.needsRestart = false;
        this.releasePlayer();
        this.playWhenReady = true;
        this.preparing = true;
        this.initializePlayer();
    }

    @Override
    public void exitViewer() {
        // Avoids calling finish twice, which would release the player again.
        if (this.isFinishing()) {
            return;
        }

        this.finish();
    }

    /**
     * Landscape videos lock to sensor landscape and others leave the orientation free, then the
     * listener is enabled to release the lock later. Example: 1920x1080 locks landscape, 1080x1920
     * unlocks. Returns false without changes while the size is unknown.
     */
    public final boolean applyOrientationLock() {
        if ((this.videoWidth > 0) && (this.videoHeight > 0)) {
            if (this.videoWidth > this.videoHeight) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }

            if (this.orientationListener != null) {
                this.orientationListener.enable();
            }

            return true;
        }

        return false;
    }

    /**
     * Inverse of the play path in togglePlayback: drops the keep-screen-on flag, stops the
     * progress timer and gives the play button its selected, paused look.
     */
    public final void allowScreenSleep() {
        this.playWhenReady = false;
        Window window = this.getWindow();
        if (window != null) {
            window.clearFlags(0x80);
        }

        this.stopTimer();
        if (this.playPauseButton != null) {
            this.playPauseButton.setSelected(true);
        }
    }

    /**
     * Does nothing when the window or decor view is missing or the activity is finishing. On API
     * 24 and above in multi-window mode, an immersive request is treated like leaving immersive
     * mode, so system bars stay visible in split screen.
     */
    public final void setImmersiveMode(boolean immersive) {
        View decorView;
        int flags;
        Window window = this.getWindow();
        if ((window == null) || this.isFinishing()) {
            return;
        }

        decorView = window.getDecorView();
        if ((decorView != null) && !this.isFinishing()) {
            flags = decorView.getSystemUiVisibility();
        } else {
            return;
        }

        if (!immersive || (Build.VERSION.SDK_INT >= 24) && this.isInMultiWindowMode()) {
            int newUiOptions = flags & ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            newUiOptions &= ~View.SYSTEM_UI_FLAG_FULLSCREEN;
            newUiOptions &= ~View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            flags = newUiOptions;
        } else {
            int newUiOptions = flags | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            newUiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;
            newUiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            flags = newUiOptions;
        }
        decorView.setSystemUiVisibility(flags);
    }

    /**
     * Only applies when a player exists and playerState is not negative; volume is either full or
     * zero, with no levels in between.
     */
    public final void setPlayerVolume(boolean soundOn) {
        if (this.player != null && this.playerState >= 0) {
            if (soundOn) {
                this.player.setVolume(1.0f);
                return;
            }

            this.player.setVolume(0.0f);
        }
    }

    /**
     * Cancels any pending hide before showing, then schedules a fresh one, so the controls stay up
     * two seconds from now.
     */
    public void showControls() {
        this.controlsVisible = true;
        this.handler.removeCallbacks(this.hideControlsRunnable);
        this.setTopMenuVisible(true);
        this.updateControlVisibility(true);
        this.scheduleHideControls();
    }

    public String getDrmServerUrl() {
        return null;
    }

    /**
     * Hook called after every mute and unmute; empty here.
     */
    public void onMuteStateChanged() {
    }

    @Override
    public String getParentDirectory(String cid) {
        return null;
    }

    @Override
    public SlideXmlParser getSlideParser() {
        return null;
    }

    /**
     * Toggles the waiting layout between VISIBLE and GONE; no-op when the layout is missing.
     */
    public final void setWaitingVisible(boolean visible) {
        View waitingLayout = this.waitingLayout;
        if (waitingLayout != null) {
            if (visible) {
                waitingLayout.setVisibility(View.VISIBLE);
            } else {
                waitingLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Outside states 3 to 6 the controls are forced hidden except in state -2, and the play button
     * is the one offered. In states 3 to 6 the end layout replaces the play button once playback
     * has completed. The mute button shows only while the controls are hidden and not in
     * fullscreen. Example: state 6, completed, visible true gives the container and end layout
     * visible, with play and mute buttons gone.
     */
    public final void updateControlVisibility(boolean visible) {
        int playerState = this.playerState;
        boolean showPlayPause;

        if (playerState != 3 && playerState != 4 && playerState != 5 && playerState != 6) {
            if (playerState != -2) {
                visible = false;
            }
            showPlayPause = true;
        } else {
            showPlayPause = !this.playbackCompleted;
        }

        boolean showMuteBtn = !visible;

        if (this.controlMenuContainer != null) {
            if (visible) {
                this.controlMenuContainer.setVisibility(View.VISIBLE);

                if (this.playEndLayout != null) {
                    this.playEndLayout.setVisibility((showPlayPause ? View.GONE : View.VISIBLE));
                }

                if (this.playPauseButton != null) {
                    this.playPauseButton.setVisibility((showPlayPause ? View.VISIBLE : View.GONE));
                }

                if (this.seekBar != null) {
                    // The seek bar is disabled only in state -2.
                    this.seekBar.setEnabled((this.playerState == -2) ? false : true);
                }

            } else {
                this.controlMenuContainer.setVisibility(View.GONE);
            }
        }

        if (this.muteButton != null) {
            if (showMuteBtn && (!this.fullscreen)) {
                this.muteButton.setVisibility(View.VISIBLE);
            } else {
                this.muteButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Without a player nothing changes, not even the muted flag. An unselected mute button is the
     * muted look, and onClick mutes when the button is selected.
     */
    public final void mute() {
        if (this.player != null) {
            this.muted = true;
            this.setPlayerVolume(false);
            if (this.muteButton != null) {
                this.muteButton.setSelected(false);
            }
            this.onMuteStateChanged();
        }
    }

    /**
     * Mirror of mute: sets full volume and selects the button, again only when a player exists.
     */
    public final void unmute() {
        if (this.player != null) {
            this.muted = false;
            this.setPlayerVolume(true);
            if (this.muteButton != null) {
                this.muteButton.setSelected(true);
            }
            this.onMuteStateChanged();
        }
    }

    /**
     * Refreshes the seek bar and time labels. A negative currPos means "read it from player.getCurrentPosition()".
     * With no player, or a duration of 0 or less, nothing changes. A position past the duration
     * reports completion once and skips the label update.
     */
    public final void updateProgress(int currPos, boolean byUser) {
        if (this.player == null) {
            return;
        }

        int duration = this.player.getDuration();
        if (duration <= 0) {
            return;
        }

        if (currPos < 0) {
            currPos = this.player.getCurrentPosition();
        }

        if (currPos > duration && !this.playbackCompleted) {
            this.onPlaybackCompleted(this.player);
            return;
        }

        if (this.seekBar != null) {
            this.seekBar.setMax(duration);
            if (!byUser) {
                if (!this.trackingTouch) {
                    this.seekBar.setProgress(currPos);
                }

                // Example: duration 120000 ms with bufferPercent 25 gives 30000; the product is
                // computed in long so large durations cannot overflow int.
                this.seekBar.setSecondaryProgress(((int) (((long) duration) * this.bufferPercent / 100L)));
            }
        }

        if (this.currentTimeText != null) {
            // Rounds up to whole seconds: 61001 ms shows 62 seconds and 61000 ms shows 61.
            int currentSeconds = currPos / 1000;
            if (currPos % 1000 > 0) {
                ++currentSeconds;
            }

            // During a drag only the user's own position updates the label, so timer updates do
            // not fight the thumb.
            if (byUser || (!this.trackingTouch)) {
                this.currentTimeText.setText(AppUtils.formatDuration(currentSeconds));
            }
        }

        if (this.durationText != null) {
            int durationSeconds = duration / 1000;
            if (duration % 1000 > 0) {
                ++durationSeconds;
            }

            this.durationText.setText(AppUtils.formatDuration(durationSeconds));
        }
    }

    /**
     * The menu background view always follows the bottom menu's visibility.
     */
    @Override
    public void setBottomMenuVisibility(int visibility) {
        if (this.bottomMenuView != null) {
            this.bottomMenuView.setVisibility(visibility);
        }

        if (this.menuBackgroundView != null) {
            this.menuBackgroundView.setVisibility(visibility);
        }
    }

    /**
     * Attaches the player view to a newly bound video row and forces a height recompute, unless
     * the view is currently in fullscreen.
     */
    @Override
    public void bindVideoHolder(HumorViewerAdapter.VideoViewHolder videoViewHolder) {
        boolean isFullscreen = this.fullscreen;
        if (this.playerView != null && (!isFullscreen)) {
            videoViewHolder.attachPlayerView(this.playerView);
            this.adjustViewHeight(videoViewHolder.itemView, true);
        }
    }

    /**
     * After finishing, the surface is hidden and the player released; playWhenReady is cleared so
     * nothing resumes.
     */
    @Override
    public void finish() {
        super.finish();
        if (this.surfaceView != null) {
            this.surfaceView.setVisibility(View.INVISIBLE);
        }

        this.playWhenReady = false;
        this.releasePlayer();
    }

    @Override
    public void startContentLoading() {
        this.setLoadingVisible(false);
    }

    /**
     * Cancels the pending hide first and reschedules it at the end, except on branches that return
     * early and leave a menu open. The settings button opens the bottom menu and returns, or
     * closes it and falls through. Play/pause, repeat, mute, share and orientation buttons each
     * log their analytics label before acting.
     */
    @Override
    public void onClick(View v) {
        this.handler.removeCallbacks(this.hideControlsRunnable);
        int id = v.getId();
        if (id == R.id.only_click_menu_background_view) {
            this.hideControls();
            return;
        }

        boolean showSettingBar = true;
        if (id == R.id.viewer_menu_top_config) {
            AnalyticsTracker.logEvent(this, "\ubdf0\uc5b4>\uc124\uc815");
            if (this.bottomMenuView != null) {
                if (this.bottomMenuView.getVisibility() == 0) {
                    showSettingBar = false;
                }

                this.animateBottomMenu(showSettingBar);
                if (showSettingBar) {
                    return;
                }
            }
        } else if (id == R.id.viewer_menu_top_morabogi) {
            // After toggling the mode the hide is not rescheduled while the bottom menu is open.
            this.toggleMorabogiMode(v);
            if (this.bottomMenuView != null && this.bottomMenuView.getVisibility() == 0) {
                return;
            }
        } else if (id == R.id.viewer_menu_comment) {
            AnalyticsTracker.logEvent(this, "\ubdf0\uc5b4>\ub313\uae00");
            this.showUnavailableFunctionToast();
        } else if (id == R.id.viewer_menu_prev_page) {
            AnalyticsTracker.logEvent(this, "\ubdf0\uc5b4>Prev");
            this.setMorabogiOff();
        } else if (id == R.id.viewer_menu_next_page) {
            AnalyticsTracker.logEvent(this, "\ubdf0\uc5b4>Next");
            this.setMorabogiOn();
        } else if (id == R.id.control_menu_repeat_btn) {
            AnalyticsTracker.logEventWithLabel(this, "\uc20f\uc601\uc0c1\ubdf0\uc5b4_\ud50c\ub808\uc774\uc5b4\uba54\ub274\ud074\ub9ad", "\ub2e4\uc2dc\ubcf4\uae30");
            if (this.player != null) {
                // Clears the position and completed flag, then plays and seeks to 0 so the end
                // layout gives way to the play controls.
                this.resumePositionMs = 0L;
                this.playbackCompleted = false;
                this.togglePlayback(true);
                this.player.seekTo(0);
            }
        } else if (id == R.id.control_menu_mute_btn) {
            // A selected mute button means sound is on, so tapping it mutes.
            if (v.isSelected()) {
                AnalyticsTracker.logEventWithLabel(this, "\uc20f\uc601\uc0c1\ubdf0\uc5b4_\ud50c\ub808\uc774\uc5b4\uba54\ub274\ud074\ub9ad", "\uc74c\uc18c\uac70");
                this.mute();
            } else {
                AnalyticsTracker.logEventWithLabel(this, "\uc20f\uc601\uc0c1\ubdf0\uc5b4_\ud50c\ub808\uc774\uc5b4\uba54\ub274\ud074\ub9ad", "\uc74c\ub7c9\ud65c\uc131\ud654");
                this.unmute();
            }
        } else if (id == R.id.control_menu_share_btn) {
            AnalyticsTracker.logEventWithLabel(this, "\uc20f\uc601\uc0c1\ubdf0\uc5b4_\ud50c\ub808\uc774\uc5b4\uba54\ub274\ud074\ub9ad", "\uacf5\uc720");
            AdManager adManager = this.getViewerSession();
            if (adManager != null) {
                adManager.share();
            }
        } else if (id == R.id.control_menu_goto_channel_home_btn) {
            AnalyticsTracker.logEventWithLabel(this, "\uc20f\uc601\uc0c1\ubdf0\uc5b4_\ud50c\ub808\uc774\uc5b4\uba54\ub274\ud074\ub9ad", "\ucc44\ub110\ud648\uac00\uae30");
            if (this.getViewerSession() != null) {
                ToastUtil.show(false, R.string.can_not_run_this_function);
            }
        } else if (id == R.id.change_video_orientation_button) {
            // A selected orientation button means the player is in fullscreen.
            if (v.isSelected()) {
                AnalyticsTracker.logEventWithLabel(this, "\uc20f\uc601\uc0c1\ubdf0\uc5b4_\ud50c\ub808\uc774\uc5b4\uba54\ub274\ud074\ub9ad", "\ucd95\uc18c\ud654\uba74");
                this.exitFullscreen();
            } else {
                AnalyticsTracker.logEventWithLabel(this, "\uc20f\uc601\uc0c1\ubdf0\uc5b4_\ud50c\ub808\uc774\uc5b4\uba54\ub274\ud074\ub9ad", "\uc804\uccb4\ud654\uba74");
                this.enterFullscreen();
            }
        } else if (id == R.id.control_menu_play_pause_layout) {
            // A selected play button is the paused look, so selected means play was requested.
            boolean selected = v.isSelected();
            if (this.player != null) {
                // After restartPlayback the new player is in state 2 with notPrepared true, so the
                // togglePlayback call below does nothing.
                if (this.needsRestart && selected) {
                    this.restartPlayback();
                }

                // Pausing before preparation finishes clears playWhenReady.
                if (this.notPrepared && (!selected)) {
                    this.playWhenReady = false;
                }

                this.togglePlayback(selected);
            }
        } else if (id != R.id.default_ini_player_surface_view && id != R.id.humor_viewer_fullscreen_view) {
            super.onClick(v);
        }

        this.scheduleHideControls();
    }

    /**
     * Orientation 2 is Configuration.ORIENTATION_LANDSCAPE: turning to landscape inline closes the
     * bottom menu and enters fullscreen. Other orientations re-measure the inline row without
     * forcing, and in fullscreen the video is refitted to the new display size.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        int orientation = configuration.orientation;

        if (!this.fullscreen) {
            if (orientation == 2) {
                if (this.bottomMenuView != null && this.bottomMenuView.getVisibility() == View.VISIBLE) {
                    this.animateBottomMenu(false);
                }
                this.enterFullscreen();
            } else {
                RecyclerView.ViewHolder videoHolder = this.findVideoViewHolder();
                if (videoHolder != null) {
                    this.adjustViewHeight(videoHolder.itemView, false);
                }
            }
        } else {
            DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
            this.adjustVideoSize(displayMetrics.widthPixels, displayMetrics.heightPixels);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.humor_viewer_activity);

        // A restored instance does not start by itself and resumes from the position saved under
        // "kvpt".
        if (savedInstanceState != null) {
            this.playWhenReady = false;
            this.resumePositionMs = savedInstanceState.getLong("kvpt");
        }

        this.audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        this.gestureDetector = new GestureDetector(this, new GestureListener());
        this.topMenuView = this.findViewById(R.id.humor_viewer_menu_layout);
        if (this.topMenuView != null) {
            this.topMenuView.setOnTouchListener(this);
            TextView viewer_menu_title = (TextView) this.topMenuView.findViewById(R.id.viewer_menu_title);
            if (viewer_menu_title != null) {
                viewer_menu_title.setText(this.title);
            }

            this.findAndBindClick(this.topMenuView, R.id.viewer_menu_top_back);
            this.findAndBindClick(this.topMenuView, R.id.viewer_menu_top_config);
            // The Morabogi button's selection mirrors the application's background mode, and only
            // in that mode is fullscreen restored from secureMode.
            View viewer_menu_top_morabogi = this.findAndBindClick(this.topMenuView, R.id.viewer_menu_top_morabogi);
            if (viewer_menu_top_morabogi != null) {
                GlobalApplication globalApplication = GlobalApplication.getInstance(this);
                if (globalApplication != null) {
                    boolean backgroundMode = globalApplication.backgroundMode;
                    viewer_menu_top_morabogi.setSelected(backgroundMode);
                    if (backgroundMode) {
                        this.fullscreen = globalApplication.secureMode;
                    }
                }
            }

            View viewer_menu_comment = this.findAndBindClick(this.topMenuView, R.id.viewer_menu_comment);
            if (viewer_menu_comment != null) {
                TextView viewer_menu_comment_text = (TextView) viewer_menu_comment.findViewById(R.id.viewer_menu_comment_text);
            }

            this.findAndBindClick(this.topMenuView, R.id.viewer_menu_prev_page);
            this.findAndBindClick(this.topMenuView, R.id.viewer_menu_next_page);
            this.menuBackgroundView = this.findAndBindClick(this.topMenuView, R.id.only_click_menu_background_view);
        }

        this.bottomMenuView = this.findViewById(R.id.setting_bar);
        this.setupBrightnessControl(this.bottomMenuView);
        this.setupHideCommentsSwitch(this.bottomMenuView);
        // Inflated without a parent; the player view is placed later by bindVideoHolder or
        // enterFullscreen.
        this.playerView = LayoutInflater.from(this).inflate(R.layout.humor_player_view, null);
        if (this.playerView != null) {
            this.surfaceView = (SurfaceView) this.playerView.findViewById(R.id.default_ini_player_surface_view);
            if (this.surfaceView != null) {
                // The surface gets both touch and click listeners so taps reach the gesture
                // detector while onClick consumes the click itself.
                this.surfaceView.setOnTouchListener(this);
                this.surfaceView.setOnClickListener(this);
                this.surfaceHolder = this.surfaceView.getHolder();
                this.surfaceHolder.addCallback(this);
            }

            View view_custom_middle_container = this.playerView.findViewById(R.id.humor_ini_player_control_view);
            if (view_custom_middle_container != null) {
                view_custom_middle_container.setOnTouchListener(this);
                this.muteButton = view_custom_middle_container.findViewById(R.id.control_menu_mute_btn);
                if (this.muteButton != null) {
                    this.muteButton.setOnClickListener(this);
                }

                this.waitingLayout = view_custom_middle_container.findViewById(R.id.control_waiting_layout);
                this.controlMenuContainer = view_custom_middle_container.findViewById(R.id.control_menu_container);
                if (this.controlMenuContainer != null) {
                    this.seekBar = (SeekBar) view_custom_middle_container.findViewById(R.id.seek_bar);
                    if (this.seekBar != null) {
                        this.seekBar.setOnSeekBarChangeListener(this);
                    }

                    this.currentTimeText = (TextView) view_custom_middle_container.findViewById(R.id.current_play_time);
                    this.durationText = (TextView) view_custom_middle_container.findViewById(R.id.duration_time);
                    this.orientationButton = view_custom_middle_container.findViewById(R.id.change_video_orientation_button);
                    if (this.orientationButton != null) {
                        this.orientationButton.setOnClickListener(this);
                        // The button's selection tracks fullscreen, which onClick reads to choose
                        // entering or leaving.
                        this.orientationButton.setSelected(this.fullscreen);
                    }
                }

                this.playPauseButton = view_custom_middle_container.findViewById(R.id.control_menu_play_pause_layout);
                if (this.playPauseButton != null) {
                    this.playPauseButton.setOnClickListener(this);
                }

                this.playEndLayout = view_custom_middle_container.findViewById(R.id.control_menu_play_end_layout);
                if (this.playEndLayout != null) {
                    View temp = this.playEndLayout.findViewById(R.id.control_menu_repeat_btn);
                    if (temp != null) {
                        temp.setOnClickListener(this);
                    }

                    temp = this.playEndLayout.findViewById(R.id.control_menu_share_btn);
                    if (temp != null) {
                        temp.setOnClickListener(this);
                    }

                    temp = this.playEndLayout.findViewById(R.id.control_menu_goto_channel_home_btn);
                    if (temp != null) {
                        temp.setOnClickListener(this);
                    }
                }

                // Sets the first control layout while playerState is still 0.
                this.updateControlVisibility(this.controlsVisible);
            }
        }

        this.progressLayer = this.findViewById(R.id.progress_layer);
        this.recyclerView = (RecyclerView) this.findViewById(R.id.humor_viewer_recycler_view);
        if (this.recyclerView != null) {
            // Item animations are turned off, so rows are not animated when they change.
            this.recyclerView.setItemAnimator(null);
            // Orientation 1 is LinearLayoutManager.VERTICAL, not reversed.
            this.recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
            this.adapter = new HumorViewerAdapter(this, 0, this.dataTypes);
            this.recyclerView.setAdapter(this.adapter);
            this.recyclerView.setOnTouchListener(this);
            this.layoutManager = (LinearLayoutManager) this.recyclerView.getLayoutManager();
            this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView view, int newState) {
                    // State 0 is SCROLL_STATE_IDLE, so ad visibility is checked only after
                    // scrolling settles rather than on every frame.
                    if (newState == 0) {
                        HumorViewerActivity.updateVisibleAds(HumorViewerActivity.this);
                    }
                }
            });
            // Posted so the first check runs after the list has laid out its rows.
            this.recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    HumorViewerActivity.updateVisibleAds(HumorViewerActivity.this);
                }
            });
        }

        // Stream 3 is AudioManager.STREAM_MUSIC, so hardware volume keys change media volume in
        // this screen.
        this.setVolumeControlStream(3);

        this.fullscreenContainer = (ViewGroup) this.findViewById(R.id.humor_viewer_fullscreen_view);
        if (this.fullscreenContainer != null) {
            this.fullscreenContainer.setOnTouchListener(this);
            this.fullscreenContainer.setOnClickListener(this);
        }

        if (this.fullscreen) {
            this.enterFullscreen();
        }

        this.muted = true;
        // Releases the orientation lock once the device is physically turned to match it.
        this.orientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                ContentResolver contentResolver = HumorViewerActivity.this.getContentResolver();
                // Unlocking is only done when the system auto-rotate setting is on.
                if (Settings.System.getInt(contentResolver, "accelerometer_rotation", 0) != 1) {
                    return;
                }
                // -1 is OrientationEventListener.ORIENTATION_UNKNOWN, reported when the device
                // lies flat.
                if (orientation == -1) {
                    return;
                }
                // Within 30 degrees of upright while locked to portrait (7 sensor portrait, 12
                // user portrait), the listener disables itself and clears the lock after 100 ms.
                // Example: 350 degrees under lock 7 unlocks.
                if (orientation <= 30 || orientation >= 330) {
                    if (HumorViewerActivity.this.getRequestedOrientation() == 7
                            || HumorViewerActivity.this.getRequestedOrientation() == 12) {
                        this.disable();
                        HumorViewerActivity.this.handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                HumorViewerActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                            }
                        }, 100L);
                    }
                    return;
                }

                // Within 30 degrees of either sideways position while locked to landscape (6
                // sensor landscape, 11 user landscape), the lock is cleared the same way. Example:
                // 270 degrees under lock 6 unlocks, but 200 does not.
                if ((orientation >= 240 && orientation <= 300 || orientation >= 60 && orientation <= 120)
                        && (HumorViewerActivity.this.getRequestedOrientation() == 6
                        || HumorViewerActivity.this.getRequestedOrientation() == 11)) {
                    this.disable();
                    HumorViewerActivity.this.handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            HumorViewerActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                        }
                    }, 100L);
                }
            }
        };
        // Enabled at once; exitFullscreen and applyOrientationLock enable it again after it
        // disables itself.
        this.orientationListener.enable();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disabled so the sensor stops calling back into a destroyed activity.
        if (this.orientationListener != null) {
            this.orientationListener.disable();
        }
    }

    /**
     * Headset hook and play/pause toggle from the player's current state, and play or pause keys
     * call togglePlayback directly. With media volume at 1 or below, volume down mutes; otherwise
     * either volume key unmutes when muted. The key is always passed on to super so the system
     * still changes the volume.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE: {
                if (this.player != null) {
                    this.togglePlayback(!this.player.isPlaying());
                }
                break;
            }
            case KeyEvent.KEYCODE_MEDIA_PLAY: {
                togglePlayback(true);
                break;
            }
            case KeyEvent.KEYCODE_MEDIA_PAUSE: {
                togglePlayback(false);
                break;
            }
            default:
                if (this.audioManager != null) {
                    if (this.audioManager.getStreamVolume(3) <= 1 && keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                        if (!this.muted) {
                            this.mute();
                        }
                    } else if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                            || keyCode == KeyEvent.KEYCODE_VOLUME_UP)
                            && this.muted) {
                        this.unmute();
                    }
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        this.isFinishing();
        super.onPause();
        // Toasts from the shared viewer flag are off while this screen is paused; onResume turns
        // them back on.
        KSCommonViewerActivity.toastEnabled = false;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser becomes byUser, so a drag updates only the label and the timer updates the
        // thumb.
        this.updateProgress(progress, fromUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        KSCommonViewerActivity.toastEnabled = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The saved position is the last recorded one, from completion, repeat or seek release,
        // not the live playback position.
        outState.putLong("kvpt", this.resumePositionMs);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The waiting indicator shows on every start, even when preparation is skipped.
        this.setWaitingVisible(true);
        if (this.isFinishing() || this.preparing) {
            return;
        }

        this.preparing = true;
        // Without a URL the background task runs first and calls initializePlayer from
        // onPostExecute; with one the player is built at once.
        if (TextUtils.isEmpty(this.videoUrl)) {
            new PlaybackPrepareTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            this.initializePlayer();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Cancels auto-hide so the controls stay up for the whole drag.
        this.trackingTouch = true;
        this.handler.removeCallbacks(this.hideControlsRunnable);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The player is released on every stop; the next onStart builds a new one from
        // resumePositionMs.
        this.playWhenReady = false;
        this.releasePlayer();
    }

    /**
     * Releasing the thumb at the very end seeks one millisecond before it and plays with
     * playNextOnCompletion set. Example: duration 60000 and progress 60000 seeks to 59999.
     * Otherwise playback resumes if it had completed and the player seeks to the chosen point; in
     * both cases the position is saved and auto-hide rescheduled.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.trackingTouch = false;
        int progress = seekBar.getProgress();
        if (this.player != null) {
            if (this.player.getDuration() == progress) {
                this.playNextOnCompletion = true;
                this.togglePlayback(true);
                this.player.seekTo(progress - 1);
            } else {
                if (this.playbackCompleted) {
                    this.togglePlayback(true);
                }
                this.playbackCompleted = false;
                this.player.seekTo(progress);
            }
        }
        this.resumePositionMs = progress;
        this.updateControlVisibility(this.controlsVisible);
        this.scheduleHideControls();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (this.gestureDetector != null) {
            this.gestureDetector.onTouchEvent(event);
        }

        return false;
    }

    /**
     * Sets the inline row height from the video's aspect ratio on the screen's short side, capped
     * at 80% of the long side, then fits the surface inside. Example: portrait 1080x2340 with a
     * 720x1280 video gives 1920, over the 1872 cap, so height is 1872 and adjustVideoSize narrows
     * width to 1053. Unless forced, an unchanged height is skipped.
     */
    @Override
    public void adjustViewHeight(View layoutView, boolean force) {
        ViewGroup.LayoutParams layoutParams = layoutView.getLayoutParams();
        Resources resources = this.getResources();
        if (resources != null && layoutParams != null) {
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            int heightScreenPx;
            int widthScreenPx;
            // Orientation 1 is portrait; portrait and multi-window use the display as reported,
            // while landscape swaps the sides so the maths runs as if portrait.
            if (resources.getConfiguration() != null && resources.getConfiguration().orientation == 1
                    || Build.VERSION.SDK_INT >= 24 && this.isInMultiWindowMode()) {
                heightScreenPx = displayMetrics.heightPixels;
                widthScreenPx = displayMetrics.widthPixels;
            } else {
                heightScreenPx = displayMetrics.widthPixels;
                widthScreenPx = displayMetrics.heightPixels;
            }

            int viewHeight = (this.videoHeight * widthScreenPx) / this.videoWidth;
            double maxHeight = heightScreenPx * 0.8;
            if (viewHeight > maxHeight) {
                viewHeight = (int) maxHeight;
            }

            if (!force && layoutParams.height == viewHeight) {
                return;
            }

            layoutParams.height = viewHeight;
            layoutView.setLayoutParams(layoutParams);
            adjustVideoSize(widthScreenPx, viewHeight);
        }
    }

    /**
     * Cancel and null together, so togglePlayback can tell whether a timer exists.
     */
    public final void stopTimer() {
        if (this.progressTimer != null) {
            this.progressTimer.cancel();
            this.progressTimer = null;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * Reattaches the display whenever the surface is recreated, for example when the activity
     * comes back into view; an IllegalStateException from the player is ignored.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        String message = ">> ##HumorViewerActivity## surfaceCreated: mIniPlayer = " + this.player;
        if (this.player != null) {
            try {
                this.player.setDisplay(holder);
            } catch (IllegalStateException e) {
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        String message = ">> ##HumorViewerActivity## surfaceDestroyed: mIniPlayer = " + this.player;
        if (this.player != null) {
            try {
                holder.getSurface().release();
                this.player.setDisplay(null);
            } catch (IllegalStateException e) {
            }
        }
    }

    /**
     * Runs on the thread pool before the first prepare when there is no URL. It returns 1 to
     * continue or -1 when a Widevine session cannot be created, which shows an unsupported-DRM
     * toast.
     */
    public class PlaybackPrepareTask extends AsyncTask<Void, Void, Integer> {
        public PlaybackPrepareTask() {
        }

        @Override
        public Integer doInBackground(Void... voids) {
            HumorViewerActivity activity = HumorViewerActivity.this;
            if (activity.lastReadPosition == null) {
                activity.lastReadPosition = new LastReadPosition();
            }
            // The stored page index is used as seconds, with -999 standing for none. Example:
            // pageIndex 42 with no saved position gives resumePositionMs 42000; a saved position
            // is kept.
            Integer pageIndex = activity.getLastReadPosition().pageIndex;
            int posBySec = pageIndex == null ? -999 : pageIndex;
            if (activity.resumePositionMs < 0 && posBySec >= 0) {
                activity.resumePositionMs = posBySec * 1000;
            }
            if (VodDrmType.WIDEVINE == activity.drmType) {
                MediaDrmWrapper mediaDrm;
                try {
                    // Creating and at once releasing a Widevine session only checks that the
                    // device supports it.
                    mediaDrm = MediaDrmWrapper.create(DrmSchemes.WIDEVINE);
                } catch (Exception ex) {
                    return -1;
                }
                mediaDrm.release();
            }
            return 1;
        }

        @Override
        public void onPostExecute(Integer result) {
            super.onPostExecute(result);
            if (result != null && result == 1) {
                // The player is built only if the activity is not finishing, with the orientation
                // lock reapplied first in fullscreen; it is released if the activity started
                // finishing meanwhile.
                if (!HumorViewerActivity.this.isFinishing()) {
                    if (HumorViewerActivity.this.fullscreen) {
                        HumorViewerActivity.this.applyOrientationLock();
                    }
                    HumorViewerActivity.this.initializePlayer();
                }
                if (HumorViewerActivity.this.isFinishing()) {
                    HumorViewerActivity.this.releasePlayer();
                }
            } else if (result == -1) {
                ToastUtil.show(false, R.string.vod_not_supported_drm);
            } else if (result == -3) {
                String exceptionMessage = null;
                if (!TextUtils.isEmpty(exceptionMessage)) {
                    ToastUtil.show(false, exceptionMessage);
                }
            }
        }
    }

    /**
     * Carries a player error code pair in its message. Example: what 100, extra 3 gives
     * "wh:100,ex:3".
     */
    public class HumorLogException extends Throwable {
        public HumorLogException(int what, int extra) {
            super("wh:" + what + ",ex:" + extra);
        }
    }

    /**
     * Scrolling hides the controls; a confirmed single tap toggles them from the top menu's
     * visibility, so a double tap does not toggle twice.
     */
    public class GestureListener extends GestureDetector.SimpleOnGestureListener {
        public GestureListener() {
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            HumorViewerActivity.this.hideControls();
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            HumorViewerActivity activity = HumorViewerActivity.this;
            View topMenuView = activity.topMenuView;
            if (topMenuView != null) {
                if (topMenuView.getVisibility() == View.VISIBLE) {
                    HumorViewerActivity.this.hideControls();
                } else {
                    HumorViewerActivity.this.showControls();
                }
            }
            return super.onSingleTapConfirmed(e);
        }
    }

    /**
     * Timer tasks run on the timer's own thread, so the update is posted to the main-thread
     * handler, where the views may be changed; -1 makes updateProgress read the player's current
     * position.
     */
    public class PositionUpdateTask extends TimerTask {
        public PositionUpdateTask() {
        }

        @Override
        public void run() {
            HumorViewerActivity.this.handler.post(new Runnable() {
                @Override
                public void run() {
                    HumorViewerActivity.this.updateProgress(-1, false);
                }
            });
        }
    }
}
