/*
 * Runs an audio viewer screen that plays content through the separate AudioService. It talks to
 * the service only through intents with the INITIATE_AUDIO, SEEK_TO and TOGGLE_PLAYBACK actions,
 * and it gets updates back through a Messenger that wraps a playback-state listener and a download
 * listener. Once the content load succeeds, handleLoadResult reads the download metadata, loads
 * the cover image and calls startPlayback. State callbacks then enable or disable the controls and
 * start or cancel a repeating position task, while playedTime is extrapolated from the last
 * reported position. The seek bar is scaled to drmSize, so play progress and downloaded
 * (secondary) progress share one range.
 */
package com.solronor.kakaopage.viewer.audio;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Messenger;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;


import com.bumptech.glide.load.DecodeFormat;
import com.solronor.common.streaming.model.KSStreamingMetaData;
import com.solronor.common.util.SlideFlurryLog;
import com.solronor.kakaoslide.R;
import com.solronor.kakaoslide.common.GlobalApplication;
import com.solronor.kakaoslide.page.model.LastReadPosition;
import com.solronor.kakaoslide.viewer.page.activity.KSCommonViewerActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import unnamed.AdManager;
import unnamed.AlertDialogBuilder;
import unnamed.AnalyticsTracker;
import unnamed.AppUtils;
import unnamed.AudioServiceHandler;
import unnamed.AudioViewerCallback;
import unnamed.ComicPage;
import unnamed.DownloadFailCloseListener;
import unnamed.DownloadItem;
import unnamed.DownloadRetryListener;
import unnamed.DrmSession;
import unnamed.ImageLoaderUtil;
import unnamed.PositionUpdateTask;
import unnamed.SlidePage;
import unnamed.SlideData;
import unnamed.SlideXmlParser;
import unnamed.StringHelper;
import unnamed.ToastUtil;
import unnamed.ViewerDownloadManager;

/**
 * 오디오 플레이어 뷰어 화면
 */
public class AudioPlayerViewerActivity extends KSCommonViewerActivity implements View.OnClickListener, AudioViewerCallback {
    public static final String TAG = AudioPlayerViewerActivity.class.getSimpleName();

    /**
     * Used by the fast-forward and rewind buttons, which send playedTime plus or minus 15000 ms to
     * the service as an absolute seek target.
     */
    private static final long SKIP_INTERVAL = 15 * 1000L; // 15 seconds

    // local states
    public KSStreamingMetaData metaData;
    public String userId;
    public String coverUrl;
    /**
     * Current play position in milliseconds. It is recomputed by updatePlayedTime and written into
     * LastReadPosition under the content name when playback stops or completes.
     */
    public int playedTime;
    /**
     * Size taken from the metadata for the current DRM type. It is the seek bar maximum and the
     * target of the buffer progress, and it converts seek bar units to milliseconds.
     */
    public long drmSize;
    public String basePath;
    public SlideData bookData;
    /**
     * Last state reported by the service. It stays null until the first callback arrives, and
     * updatePlayedTime, updateProgressUi and the play button handler all read it without a null
     * check.
     */
    public PlaybackState playbackState;
    /**
     * Cache for getContentKey. Once it is non-null it is returned as is and never resolved again.
     */
    public String contentKey;
    public AudioServiceHandler.PlaybackStateListener playbackStateListener;
    public AudioServiceHandler.DownloadListener progressListener;

    public final Handler handler = new Handler();
    /**
     * A single-thread scheduler, so position ticks never overlap. After onDestroy shuts it down,
     * startPlayback's playing branch skips scheduling.
     */
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    /**
     * Handle of the current repeating position task, kept so that cancelPositionUpdates can stop
     * it. It is not cleared after cancelling.
     */
    public ScheduledFuture<?> positionTask;

    // 현재 재생 시점을 계산하여 화면에 표시한다.
    public final Runnable positionUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            updatePlayedTime();
            updateProgressUi();
        }
    };

    // view holders
    public ImageView coverImage;
    public TextView progressTimeText;
    public TextView totalTimeText;
    public SeekBar seekBar;

    public Button playStopButton;          // 재생, 일시정지 버튼
    public Button rewindButton;            // 되감기
    public Button fastForwardButton;       // 빨리감기
    public ImageButton prevAudioButton;    // 이전 오디오
    public ImageButton nextAudioButton;    // 다음 오디오
    public ImageButton naviLeftButton;     // 내비 left
    public ImageButton naviRightButton;    // 내비 right
    public ProgressBar loadingProgress;
    public TextView ratingView;            // 별점주기 버튼
    public TextView commentView;           // 댓글 버튼

    public View loadingView;

    /**
     * 주어진 시간을 00:00 혹은 00:00:00 형태로 변환한다.
     *
     * @param millis 변환할 시간 (millisecond 단위)
     * @return 변환된 시간 문자열
     */
    public final String formatTime(long millis) {
        long second = (millis / 1000L) % 60L;
        long minute = (millis / 60000L) % 60L;
        long hour = millis / 3600000L;
        // Below an hour the format is "mm:ss", from an hour on "h:mm:ss". For example, 125000 gives
        // "02:05" and 3725000 gives "1:02:05".
        return millis >= 3600000L ? String.format("%d:%02d:%02d", hour, minute, second) :
                String.format("%02d:%02d", minute, second);
    }

    /**
     * Called from onPause and onDestroy after playedTime has been refreshed.
     */
    public void saveState() {}

    /**
     * 로딩 프로그래스바의 표시 여부를 결정한다.
     *
     * @param z 표시 여부
     */
    @Override
    public void setLoadingVisible(boolean z) {
        // bringToFront keeps the loading overlay above sibling views that may have been added or
        // reordered since onCreate.
        if (z) {
            loadingView.bringToFront();
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * 오디오 서비스를 멈춘다.
     */
    @Override
    public void stopAudioService() {
        stopService(new Intent(this, AudioService.class));
    }

    /**
     * 에러 토스트를 표시하고 뷰어를 종료한다.
     */
    public void showErrorAndExit(int errorToastStringResource, int from) {
        // The toast is posted to the UI thread, so this method can be called off the main thread.
        // The error is still logged and finish is called directly in any case.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.show(true, errorToastStringResource);
            }
        });
        // The from value identifies which check failed: handleLoadResult passes 10, 20 or 30 for
        // its three checks.
        AnalyticsTracker.captureMessage("Invalid Data", "ZGPHrZfF8M " + from + " P:" + contentId + " T:" + title);
        finish();
    }

    /**
     * 재생 컨텐츠 키를 반환한다.
     *
     * @return 재생 컨텐츠 키
     */
    public final String getContentKey() {
        // Resolved lazily from the download session and the media name. The result is null if no
        // session exists yet, and a later call will try again.
        if (contentKey == null && downloadSession != null) {
            contentKey = downloadSession.resolvePath(ViewerDownloadManager.getMediaName(metaData));
        }

        return contentKey;
    }

    /**
     * 오디오 서비스를 시작하여 Playback을 시작한다.
     */
    public final void startPlayback() {
        // Without metadata there is no media name or download URL to build the DrmResource from,
        // so nothing is sent to the service.
        if (metaData == null) {
            return;
        }

        // The play button stays disabled and the spinner stays visible until a state callback
        // arrives. Every case listed below re-enables the button except 3 and 4.
        playStopButton.setEnabled(false);
        loadingProgress.setVisibility(View.VISIBLE);

        playbackStateListener = new AudioServiceHandler.PlaybackStateListener() {
            @Override
            public void onPlaybackStateChanged(PlaybackState state) {
                if (state == null) {
                    return;
                }

                String.valueOf(state);
                playbackState = state;
                // Only 3 (playing), 4 (paused) and 5 (completed) are identified by the existing
                // comments. The other values are grouped by what they do to the controls: 0 and 2
                // lock seeking and save the position, while 1 and 6 unlock seeking and show the
                // duration.
                switch (state.state) {
                    case 0:
                    case 2:
                        // The ticker is stopped first, so a pending tick cannot overwrite
                        // playedTime after the stopped position has been saved.
                        cancelPositionUpdates();

                        // disable seek bar and skip buttons
                        seekBar.setEnabled(false);
                        playStopButton.setEnabled(true);
                        rewindButton.setEnabled(false);
                        fastForwardButton.setEnabled(false);

                        loadingProgress.setVisibility(View.INVISIBLE);
                        playStopButton.setSelected(false);

                        if (metaData != null) {
                            String contentName = metaData.getName();
                            // Stores the last extrapolated playedTime under the content name.
                            // startPlayback reads this value back as startFrom the next time
                            // playback starts.
                            getLastReadPosition().setPosition(contentName, playedTime);
                        }

                        break;

                    case 1:
                    case 6:
                        // enable seek bar and play button
                        seekBar.setEnabled(true);
                        playStopButton.setEnabled(true);
                        rewindButton.setEnabled(true);
                        fastForwardButton.setEnabled(true);

                        loadingProgress.setVisibility(View.INVISIBLE);

                        // show total play time
                        showTotalTime(state.duration);

                        break;

                    case 3:
                        // playing
                        cancelPositionUpdates();

                        // set position update task
                        if (!executor.isShutdown()) {
                            // The first tick comes after 100 ms and then one follows every 1000
                            // ms, so the display can lag real playback by up to a second.
                            positionTask = executor.scheduleAtFixedRate(new PositionUpdateTask(AudioPlayerViewerActivity.this),
                                    100L, 1000, TimeUnit.MILLISECONDS);
                        }

                        playStopButton.setSelected(true);

                        break;

                    case 4:
                        // paused: calculate current time
                        updatePlayedTime();
                        updateProgressUi();

                        cancelPositionUpdates();
                        playStopButton.setSelected(false);

                        break;

                    case 5:
                        cancelPositionUpdates();

                        // apply state
                        showProgressTime(0);
                        playedTime = 0;

                        if (metaData != null) {
                            String contentName = metaData.getName();
                            getLastReadPosition().setPosition(contentName, playedTime);
                        }

                        // disable seek bar and skip buttons
                        seekBar.setEnabled(false);
                        playStopButton.setEnabled(true);
                        rewindButton.setEnabled(false);
                        fastForwardButton.setEnabled(false);

                        playStopButton.setSelected(false);

                        // back to 0:00
                        seekBar.setProgress(0);

                        // The completed flag is declared in the superclass. Only this case sets
                        // it.
                        completed = true;

                        break;

                    default:
                        break;
                }
            }
        };

        progressListener = new AudioServiceHandler.DownloadListener() {
            @Override
            public void onDownloadProgress(long progress) {
                // Progress values from the service go directly to the seek bar's secondary
                // progress, which is measured in the same units as drmSize.
                updateBufferProgress(AudioPlayerViewerActivity.this, progress);
            }

            @Override
            public void onDownloadError(int errorCode, DrmResource resource) {
                // Each branch logs the error code under a different debug event number, depending
                // on whether the resource and its product id are present and whether that id is
                // the open content.
                SlideFlurryLog.DebugType debugType = SlideFlurryLog.DebugType.MediaActivityError;
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("err", errorCode);
                if (resource == null) {
                    AudioPlayerViewerActivity.this.getApplicationContext();
                    AnalyticsTracker.logDebugEvent(debugType, 16090601, params);
                } else {
                    String productId = resource.productId;
                    if (productId == null) {
                        AudioPlayerViewerActivity.this.getApplicationContext();
                        AnalyticsTracker.logDebugEvent(debugType, 16101701, params);
                    } else {
                        params.put("pid", AdManager.parseId(productId));
                        // 현재 컨텐츠의 다운로드가 실패한 경우에만 에러를 띄운다
                        if (productId.equals(contentId)) {
                            AudioPlayerViewerActivity.this.getApplicationContext();
                            AnalyticsTracker.logDebugEvent(debugType, 16083103, params);
                            // show error dialog
                            final AudioPlayerViewerActivity audioPlayerViewerActivity = AudioPlayerViewerActivity.this;
                            // A dialog cannot be shown on a finishing activity, so in that case
                            // only the analytics event below is sent.
                            if (!audioPlayerViewerActivity.isFinishing()) {
                                AlertDialogBuilder.Builder builder = AppUtils.createAlertDialogBuilder(audioPlayerViewerActivity);
                                String message = audioPlayerViewerActivity.getString(R.string.talbelor_audio_download_fail) + "\n(에러코드:" + errorCode + ")\n\n" + audioPlayerViewerActivity.getString(R.string.talbelor_audio_download_retry);
                                builder.params.mMessage = message;
                                String closeStr = audioPlayerViewerActivity.getString(R.string.close);
                                DownloadFailCloseListener closeListener = new DownloadFailCloseListener(audioPlayerViewerActivity);
                                AlertDialogBuilder.Params dialogParams = builder.params;
                                dialogParams.mNegativeButtonText = closeStr;
                                dialogParams.mNegativeButtonListener = closeListener;
                                String tryagainStr = audioPlayerViewerActivity.getString(R.string.try_again);
                                // The retry listener gets the failed DrmResource so it can ask for
                                // that same download again. The close listener gets only the
                                // activity.
                                builder.setPositiveButton(tryagainStr, new DownloadRetryListener(audioPlayerViewerActivity, resource));
                                builder.params.mCancelable = true;
                                builder.create().show();
                            }
                            AnalyticsTracker.logEvent(audioPlayerViewerActivity, "AudioViewer>DownloadFailAlert");
                        } else {
                            AudioPlayerViewerActivity.this.getApplicationContext();
                            AnalyticsTracker.logDebugEvent(debugType, 16101702, params);
                        }
                    }
                }
            }

            @Override
            public void onDownloadComplete() {
                // On completion the secondary progress is set to the full drmSize, which unlocks
                // seeking across the whole bar.
                updateBufferProgress(AudioPlayerViewerActivity.this, drmSize);
            }
        };

        // prepare service parameters
        String appUserId = downloadSession.drmKey;
        String contentFileName = ViewerDownloadManager.getMediaName(metaData);
        String downloadUrl = ViewerDownloadManager.buildDownloadUrl(metaData, contentFileName, drmSize);
        String contentKey = getContentKey();
        // The DRM key is derived from the cached content key, so it stays stable across repeated
        // startPlayback calls for the same content.
        String drmKey = DrmSession.deriveKey(contentKey);
        DrmResource drmResource = new DrmResource(contentKey, appUserId, userId, contentId, title, author, coverUrl,
                drmSize, localPath, contentFileName, downloadUrl, drmKey);

        // This should be set to non-zero value if the player need to start
        // the playback from the offset
        int startFrom = 0;
        if (metaData != null) {
            String contentName = metaData.getName();
            // Resumes from the position last saved for this content name. The value is 0 after a
            // completed playback, because case 5 stores 0.
            startFrom = getLastReadPosition().getPosition(contentName);
        }

        // initialize service
        Intent initiateIntent = new Intent(this, AudioService.class);
        // The service replies through this Messenger, and the handler inside it forwards the
        // messages to the two listeners above. Each startPlayback call creates a new Messenger
        // with new listeners.
        Messenger messenger = new Messenger(new AudioServiceHandler(playbackStateListener, progressListener));
        initiateIntent.setAction("com.solronor.kakaopage.viewer.audio.action.INITIATE_AUDIO");
        initiateIntent.putExtra("KL0SfBPUs0", messenger);
        initiateIntent.putExtra("bkOP5KOoKb", drmResource);

        Intent backIntent = getIntent();
        // FLAG_ACTIVITY_CLEAR_TOP is added to this activity's own launch intent before it is
        // handed to the service, so that launching it returns to the existing viewer instead of
        // stacking a new one.
        backIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        initiateIntent.putExtra("XFgrlZeN1O", backIntent);
        initiateIntent.putExtra("WL81STFDQH", startFrom);

        // Sending INITIATE_AUDIO again through the play button repeats this whole setup with a
        // fresh Messenger.
        startService(initiateIntent);
    }

    /**
     * Sends an absolute target position in milliseconds. The service applies it and reports the
     * new position through the next state callback.
     */
    public final void seekTo(int msec) {
        Intent seekIntent = new Intent(this, AudioService.class);
        seekIntent.setAction("com.solronor.kakaopage.viewer.audio.action.SEEK_TO");
        seekIntent.putExtra("PgjrbVACYz", msec);
        startService(seekIntent);
    }

    /**
     * 현재 재생 시점을 표시한다.
     *
     * @param time 현재 재생 시점
     */
    public final void showProgressTime(int time) {
        progressTimeText.setText(formatTime(time));
    }

    /**
     * 전체 재생 시간을 저장하고 표시한다.
     * 서비스가 플레이어에게 컨텐츠 길이가 계산된 정보를 전송하면 해당 정보를 표시한다.
     *
     * @param time 전체 재생 시간
     */
    public final void showTotalTime(long time) {
        LastReadPosition getLastReadPosition = getLastReadPosition();
        // The duration is stored in the same LastReadPosition store as the per-content positions,
        // under a fixed key, after being narrowed to int milliseconds.
        getLastReadPosition.setPosition("TOTAL_PLAYTIME", (int) time);
        totalTimeText.setText(formatTime((int) time));
    }

    public final void cancelPositionUpdates() {
        if (positionTask != null) {
            // Passing false lets a tick that is already running finish instead of interrupting it.
            // Calling this again on an already cancelled task has no effect.
            positionTask.cancel(false);
        }
    }

    /**
     * 서비스로부터 전달받은 재생 시점을 기반으로 현재 재생 시점을 갱신한다.
     */
    public final void updatePlayedTime() {
        // playedTime = pos[t] + (now[t] - updated[t])
        // Refer to the definition of {@link PlaybackState}
        long pos = playbackState.position;
        long now = SystemClock.elapsedRealtime();
        long updated = playbackState.updated;
        // The position is extrapolated from the last report. For example, position 30000 reported
        // at elapsed time 100000, read at elapsed time 104500, gives 34500.
        playedTime = (int) (pos + (now - updated));
    }

    /**
     * 재생 진행 상태를 계산하여 갱신한다.
     */
    public final void updateProgressUi() {
        // Extrapolation can run past the end, so values beyond the duration are clamped to the
        // duration and the bar is filled completely.
        if (playedTime <= playbackState.duration) {
            showProgressTime(playedTime);

            // Maps milliseconds onto the drmSize scale of the bar. For example, 60000 of 240000 ms
            // with a drmSize of 8000000 gives 2000000.
            int progress = (int) ((float) playedTime / playbackState.duration * drmSize);
            seekBar.setProgress(progress);
        } else {
            long duration = playbackState.duration;
            showProgressTime((int) duration);
            seekBar.setProgress((int) drmSize);
        }
    }

    /**
     * 다운로드 진행 상태를 calculate, 표시한다.
     */
    public static void updateBufferProgress(AudioPlayerViewerActivity activity, long bufferedProgress) {
        // Once the buffered amount reaches drmSize, the secondary bar is pinned exactly to the
        // maximum.
        if (bufferedProgress >= activity.drmSize) {
            activity.seekBar.setSecondaryProgress((int) activity.drmSize);
        } else {
            // Below the full size, the secondary mark sits 2000000 units behind the reported
            // buffer. For example, 5000000 buffered shows as 3000000, which keeps user seeks short
            // of the download edge.
            activity.seekBar.setSecondaryProgress((int) bufferedProgress - 2000000);
        }
    }

    @Override
    public SlideXmlParser getSlideParser() {
        return new SlideXmlParser();
    }

    /**
     * 서비스 콜백 리스너를 해제한다.
     */
    @Override
    public void finish() {
        // The listener fields are cleared after super.finish, which drops this activity's own
        // references to them.
        super.finish();

        if (playbackStateListener != null) {
            playbackStateListener = null;
        }

        if (progressListener != null) {
            progressListener = null;
        }
    }

    @Override
    public void onBackPressed() {
        AnalyticsTracker.logEvent(this, "뷰어>Exit(HW)");
        // The service is stopped before finishing, so leaving with the hardware back key also ends
        // the audio.
        stopAudioService();
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v == playStopButton) {
            // Each requireNonNull throws if there is no viewer session, so the play button never
            // acts without one.
            Objects.requireNonNull(getViewerSession());
            Objects.requireNonNull(getViewerSession());
            int state = playbackState.state;
            // Playing and paused both send the same TOGGLE_PLAYBACK action, and the service
            // decides the direction. Every other state starts over through startPlayback.
            if (state == 3) {
                // pause playing
                startService(new Intent(this, AudioService.class)
                        .setAction("com.solronor.kakaopage.viewer.audio.action.TOGGLE_PLAYBACK"));
                AnalyticsTracker.logEvent(this, "AudioViewer>Pause");
            } else if (state == 4) {
                // resume playing
                startService(new Intent(this, AudioService.class)
                        .setAction("com.solronor.kakaopage.viewer.audio.action.TOGGLE_PLAYBACK"));
                AnalyticsTracker.logEvent(this, "AudioViewer>Play");
            } else {
                // initial play
                startPlayback();
                AnalyticsTracker.logEvent(this, "AudioViewer>Play");
            }
        } else if (v == fastForwardButton) {
            // The skip is relative to the last computed playedTime, which the ticker refreshes
            // once a second while playing.
            seekTo((int) (playedTime + SKIP_INTERVAL));
            AnalyticsTracker.logEvent(this, "AudioViewer>15sec.Next");
        } else if (v == rewindButton) {
            seekTo((int) (playedTime - SKIP_INTERVAL));
            AnalyticsTracker.logEvent(this, "AudioViewer>15sec.Prev");
        }  else if (v == prevAudioButton) {
            // The current service is stopped before moving to another item, so the next content
            // starts with a fresh INITIATE_AUDIO.
            stopAudioService();
            moveToPrevious();
            AnalyticsTracker.logEvent(this, "뷰어>Prev");
        } else if (v == nextAudioButton) {
            stopAudioService();
            moveToNext();
            AnalyticsTracker.logEvent(this, "뷰어>Next");
        } else if (v == naviLeftButton) {
            stopAudioService();
            finish();
            AnalyticsTracker.logEvent(this, "뷰어>Exit");
        } else if (v == naviRightButton) {
            AnalyticsTracker.logEvent(this, "AudioViewer>More");
        } else if (v == ratingView) {
            // getViewerSession is null-checked here, but the comment branch below calls it
            // directly.
            AdManager adManager = getViewerSession();
            if (adManager != null) {
                adManager.showRating();
            }
            AnalyticsTracker.logEvent(this, "AudioViewer>Rating");
        } else if (v == commentView) {
            getViewerSession().showComments();
            AnalyticsTracker.logEvent(this, "AudioViewer>Comment");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.audio_viewer_activity);

        // obtain views
        loadingView = findViewById(R.id.audio_loading_progressBar);
        loadingProgress = (ProgressBar) findViewById(R.id.audio_play_loading_progress);
        playStopButton = (Button) findViewById(R.id.audio_player_play_stop_button);
        rewindButton = (Button) findViewById(R.id.audio_player_rewind);
        fastForwardButton = (Button) findViewById(R.id.audio_player_fast_forward);
        prevAudioButton = (ImageButton) findViewById(R.id.audio_player_prev_audio);
        nextAudioButton = (ImageButton) findViewById(R.id.audio_player_next_audio);
        naviLeftButton = (ImageButton) findViewById(R.id.audio_navi_left_btn);
        naviRightButton = (ImageButton) findViewById(R.id.audio_navi_right_btn);
        ratingView = (TextView) findViewById(R.id.front_rating);
        commentView = (TextView) findViewById(R.id.front_comment);
        coverImage = (ImageView) findViewById(R.id.main_cover_image_view);
        progressTimeText = (TextView) findViewById(R.id.audio_seekbar_progress_time);
        totalTimeText = (TextView) findViewById(R.id.audio_seekbar_total_time);

        // 작품 제목, 저자명 설정
        ((TextView) findViewById(R.id.page_title_textview)).setText(title);  // 작품 제목
        ((TextView) findViewById(R.id.author_name_textview)).setText(author);  // 저자명

        // setup click listener
        playStopButton.setOnClickListener(this);
        rewindButton.setOnClickListener(this);
        fastForwardButton.setOnClickListener(this);
        prevAudioButton.setOnClickListener(this);
        nextAudioButton.setOnClickListener(this);
        naviLeftButton.setOnClickListener(this);
        naviRightButton.setOnClickListener(this);
        ratingView.setOnClickListener(this);
        commentView.setOnClickListener(this);

        // set state of buttons
        // they must be unavailable until contents meta downloaded
        playStopButton.setEnabled(false);
        rewindButton.setEnabled(false);
        fastForwardButton.setEnabled(false);

        // previous/next audio buttons can be changed but must be unavailable by default
        prevAudioButton.setEnabled(false);
        nextAudioButton.setEnabled(false);

        loadingView.setVisibility(View.VISIBLE);

        // setup seek bar
        seekBar = (SeekBar) findViewById(R.id.audio_seekbar);
        seekBar.setProgress(0);
        seekBar.setSecondaryProgress(0);
        // The bar's maximum is set to drmSize only later, in handleLoadResult, and all progress
        // values here are in those units.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // prevent user from seeking to the point that has not been downloaded
                    int secondaryProgress = seekBar.getSecondaryProgress();
                    // A drag past the downloaded mark snaps back to the secondary progress, so the
                    // thumb cannot move into data that is not yet buffered.
                    if (progress > secondaryProgress) {
                        seekBar.setProgress(secondaryProgress);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // cancel position update task
                cancelPositionUpdates();

                AnalyticsTracker.logEvent(AudioPlayerViewerActivity.this, "AudioViewer>SeekbarDrag");
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Before the first state callback there is no duration to convert with, so the
                // drag is left uncommitted.
                if (playbackState == null) {
                    return;
                }

                int realProgress = seekBar.getProgress();
                int secondaryProgress = seekBar.getSecondaryProgress();

                // handle error; it should not happen
                if (realProgress > secondaryProgress) {
                    realProgress = secondaryProgress;
                }

                // calculate seek positions
                long duration = playbackState.duration;
                // Converts bar units to milliseconds. For example, 4000000 of 8000000 with a
                // duration of 240000 gives 120000.
                int offset = (int) ((float) realProgress / drmSize * duration);
                // Seeks are capped one second before the end. For example, 7990000 of 8000000
                // gives 239700 ms, which is replaced by 239000, and the bar is then set to about
                // 7966666.
                int safeOffset = (int) (duration - 1000L);

                if (offset < safeOffset) {
                    // finally.. seek the player
                    seekTo(offset);

                    // set the seekbar to the actual progress set by user
                    seekBar.setProgress(realProgress);
                } else {
                    seekTo(safeOffset);
                    seekBar.setProgress((int) ((float) safeOffset / playbackState.duration * drmSize));
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The task is cancelled before the executor is shut down, so no further tick can run on a
        // destroyed activity.
        cancelPositionUpdates();

        // shutdown threads
        executor.shutdown();

        // save state
        if (metaData != null) {
            // Only while playing does the extrapolated time move forward. In other states the
            // existing playedTime is kept.
            if (playbackState != null && playbackState.state == 3) {
                // we have the opportunity to get the latest state.
                updatePlayedTime();
            }
            String contentName = metaData.getName();
            saveState();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The play/pause media key and the headset button are consumed here and always sent as
            // a toggle, whatever the current state is.
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_HEADSETHOOK:
                startService(new Intent(this, AudioService.class)
                        .setAction("com.solronor.kakaopage.viewer.audio.action.TOGGLE_PLAYBACK"));
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();

        if (metaData != null) {
            // The last tick may be up to a second old, so playedTime is refreshed before saving
            // when leaving the screen mid-play.
            if (playbackState != null && playbackState.state == 3) {
                // we have the opportunity to get the latest state.
                updatePlayedTime();
            }
            String contentName = metaData.getName();
            saveState();
        }
    }

    /**
     * Begins the audio player after loading the content.
     *
     * @param isSuccessToSetContent    결과 여부 (실패의 경우 {@code false}, 성공의 경우 {@code true})
     * @param isAbleToCloseWithToastMsg 토스트 메시지 표시 여부
     */
    @Override
    public void handleLoadResult(boolean isSuccessToSetContent, boolean isAbleToCloseWithToastMsg) {
        super.handleLoadResult(isSuccessToSetContent, isAbleToCloseWithToastMsg);

        // If the load failed, or the superclass is already closing with a toast, this method does
        // nothing more.
        if (!isSuccessToSetContent || isAbleToCloseWithToastMsg) {
            return;
        }

        // Each failed check shows its own message, passes its own code to showErrorAndExit, and
        // stops before any playback setup.
        if (slideData == null || downloadSession == null) {
            showErrorAndExit(R.string.talbelor_error_invalid_data_01, 10);
            return;
        }

        // obtain drm info
        DownloadItem item = downloadSession.getItem(contentId, 1);
        if (item == null) {
            showErrorAndExit(R.string.talbelor_error_invalid_data_02, 20);
            return;
        }

        metaData = item.getMetaData();
        if (metaData == null) {
            showErrorAndExit(R.string.error_call_customer_center, 30);
            return;
        }
        // drmsize holds one size per DRM type, and the metadata's own type selects the entry used.
        drmSize = metaData.drmsize[metaData.getDrmtype()];
        userId = GlobalApplication.getInstance(GlobalApplication.getAppContext()).getAppDeviceId();

        bookData = slideData;
        if (bookData != null) {
            List<SlidePage> chapters = bookData.pages;
            if (chapters != null && chapters.size() > 1) {
                // The cover comes from the first image of the second page (index 1). If anything
                // along that chain is missing, the cover is simply skipped.
                SlidePage chapter = chapters.get(1);
                if (chapter != null) {
                    List<ComicPage> pages = chapter.images;
                    if (pages != null && pages.size() > 0) {
                        ComicPage comicPage = chapter.images.get(0);
                        if (comicPage != null) {
                            // basePath is built only once, as baseUrl followed by "/", and later
                            // loads reuse it.
                            if (basePath == null) {
                                basePath = StringHelper.appendTwoStrings(new StringBuilder(),
                                        baseUrl, "/");
                            }
                            coverUrl = basePath + comicPage.fileName;
                            // An image is requested only when the view is still empty, so a
                            // repeated load result does not fetch the cover again.
                            if (coverImage.getDrawable() == null
                                    && coverUrl != null && !coverUrl.isEmpty()) {
                                ImageLoaderUtil.loadImage(AudioPlayerViewerActivity.this, coverUrl, 0, coverImage,
                                        null, DecodeFormat.PREFER_ARGB_8888, 0);
                            }

                        }
                    }
                }
            }
        }

        // Playback is started before the seek bar maximum is set below, and the prev/next buttons
        // are enabled only on this successful path.
        startPlayback();

        prevAudioButton.setEnabled(true);
        nextAudioButton.setEnabled(true);
        seekBar.setMax((int) drmSize);
    }
}
