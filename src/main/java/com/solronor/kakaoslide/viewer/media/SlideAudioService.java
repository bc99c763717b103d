/*
 * Plays one audio source at a time with a MediaPlayer. It is driven by controller broadcasts that
 * carry a numeric command in "what", and it replies with status broadcasts limited to this
 * package. playState follows the player's lifecycle and decides which player calls each command
 * may make. stopPlayback moves the player to released (7) and hands it to a thread that resets and
 * releases it after a delay. currentSource names the loaded source and pendingSource the one last
 * requested. Two commands turn foreground mode and audio focus on or off together, and losing
 * focus pauses playback.
 */
package com.solronor.kakaoslide.viewer.media;

import android.app.Application;
import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcelable;
import android.os.PowerManager;
import android.os.SystemClock;
import android.widget.Toast;

import com.solronor.common.util.SlideFlurryLog;
import com.solronor.kakaoslide.R;
import com.solronor.kakaoslide.common.GlobalApplication;
import com.solronor.kakaoslide.dalvilia.drm.DalviliaDrmException;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AnalyticsTracker;
import unnamed.AppUtils;
import unnamed.BufferingListener;
import unnamed.CompletionListener;
import unnamed.PlaybackErrorListener;
import unnamed.PreparedListener;
import unnamed.SessionManager;
import unnamed.ToastUtil;

public class SlideAudioService extends Service {
    /**
     * Zero. It is the starting value of playState and resumePosition, and it fills the unused int
     * fields in status broadcasts.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * Null until the first load command, and null again after stopPlayback or onDestroy. Each path
     * that releases a player also clears or replaces this field.
     */
    public MediaPlayer mediaPlayer;

    public BroadcastReceiver controlReceiver;

    /**
     * stopPlayback and the stop command set this to true, and the load and resume commands set it
     * to false. Nothing in this class reads it.
     */
    public AtomicBoolean userStopped = new AtomicBoolean();
    // 재생 상태: 0 대기, 1 준비 중, 2 준비 완료, 3 재생 중, 4 일시정지, 5 정지, 6 재생 완료, 7 해제
    public int playState = DEFAULT_VALUE;
    /**
     * The source the current player was built for. Status broadcasts report it, and stop requests
     * that name a different source are ignored.
     */
    public String currentSource;
    /**
     * The source from the last load request. Repeating the same value tries to reuse the existing
     * player. For DRM content it is rewritten to a plain path, and stopPlayback clears it.
     */
    public String pendingSource;
    /**
     * Start offset in milliseconds for the load command. A negative value replaces it when a new
     * source is loaded, but is ignored when the same source is requested again.
     */
    public int resumePosition = DEFAULT_VALUE;

    // 1: 오디오 포커스 없음, 3: 오디오 포커스 획득
    public int focusState = 1;

    public SlideAudioService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (controlReceiver == null) {
            controlReceiver = new ControllerReceiver();
        }
        // Only the controller action is received. On Android 13 and later the receiver is
        // registered as not exported, so broadcasts from other apps do not reach it.
        IntentFilter filter = new IntentFilter("com.solronor.kakaoslide.viewer.media.controller");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(controlReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(controlReceiver, filter);
        }
        // Sends status 20001 when the service is created. The status-check command sends the same
        // reply, so listeners get it whichever comes first.
        sendStatusBroadcast(20001, DEFAULT_VALUE, DEFAULT_VALUE, null);
    }

    @Override
    public void onDestroy() {
        // Passing currentSource always satisfies stopPlayback's check, even when it is null. So
        // before the receiver is unregistered, playing audio is paused, the player is handed off
        // for release and playState becomes 7.
        stopPlayback(currentSource);
        if (mediaPlayer != null && playState != 7) {
            clearListeners(mediaPlayer);
            (new PlayerReleaseThread(mediaPlayer)).start();
        }
        playState = 7;
        mediaPlayer = null;
        unregisterReceiver(controlReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Each unbind stops and releases the current player, then sends status 20025.
        stopPlayback(currentSource);
        sendStatusBroadcast(20025, DEFAULT_VALUE, DEFAULT_VALUE, null);
        return super.onUnbind(intent);
    }

    /**
     * 특별히 bService 기반이 아니기 때문에 리턴할 것이 없다.
     * @param intent service call 에 사용될 intent
     * @return service가 기동시 사용될 IBinder 객체. 본 서비스의 경우 null이다.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    @Override
    public void onLowMemory() {
        // Only in state 3: shows a toast and leaves foreground, which removes the notification.
        // The player and playState are left as they are.
        if (playState == 3) {
            Toast.makeText(this, "예시앱의 음원이 정지되었습니다.", Toast.LENGTH_SHORT).show();
            stopForeground(true);
        }
        super.onLowMemory();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String logMsg = "onStartCommand intent : " + intent + " flags : " + flags
                + " startId : " + startId;
        // START_REDELIVER_INTENT makes the system restart a killed service with its last intent.
        // Playback commands come by broadcast, not through this method.
        return START_REDELIVER_INTENT;
    }

    /**
     * After completion (6) this reports the full duration instead of the player's position. It
     * reports 0 after release (7) or when there is no player, so a released player is never
     * queried.
     */
    public final int getCurrentPosition() {
        return mediaPlayer != null ?
                (playState == 6 ?
                        mediaPlayer.getDuration() :
                        (playState == 7 ?
                                0 : mediaPlayer.getCurrentPosition()
                        )
                ) :
                0;
    }

    /**
     * Only states 2, 3, 4 and 6 ask the player for its duration. Idle, preparing, stopped,
     * released or a missing player all give 0, which the ratio and relative seeks then use.
     */
    public final int getDuration() {
        return mediaPlayer != null &&
                (playState == 2 ||
                        playState == 3 ||
                        playState == 4 ||
                        playState == 6) ?
                        mediaPlayer.getDuration() : 0;
    }

    /**
     * Returns the session manager held by GlobalApplication, or null for any other application
     * class. With null, the load command treats every source as non-DRM.
     */
    public final SessionManager getAudioHelper() {
        Application app = getApplication();
        if (app instanceof GlobalApplication) {
            return ((GlobalApplication) app).sessionManager;
        }
        return null;
    }

    /**
     * A null source stops whatever is loaded. A non-null source must equal currentSource,
     * otherwise nothing happens. If audio is playing, it is paused first, so listeners get a 20013
     * position report before the 20002 status, which comes with playState already 7.
     */
    public final void stopPlayback(String source) {
        if (source == null || source.equals(currentSource)) {
            if (playState == 3) {
                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                }
                playState = 4;
                sendStatusBroadcast(20013, getCurrentPosition(), 0, currentSource);
            }
            // Listeners are cleared before the hand-off, so the player cannot call back into the
            // service during the three-second wait before its release.
            if (playState != 7) {
                if (mediaPlayer != null) {
                    clearListeners(mediaPlayer);
                    (new PlayerReleaseThread(mediaPlayer)).start();
                }
            }
            mediaPlayer = null;
            userStopped.set(true);
            playState = 7;
            // Clearing pendingSource makes the next load, even of the same source, take the
            // new-source path and build a fresh player.
            pendingSource = null;
            sendStatusBroadcast(20002, DEFAULT_VALUE, DEFAULT_VALUE, currentSource);
        }
    }

    /**
     * Ignored unless the player holds prepared media (states 2, 3, 4 or 6). The position is passed
     * on in milliseconds without clamping; only the relative-seek command clamps it.
     */
    public final void seekTo(int position) {
        if (mediaPlayer != null
                && (playState == 2
                || playState == 3
                || playState == 4
                || playState == 6
        )) {
            mediaPlayer.seekTo(position);
        }
    }

    /**
     * Each status carries the current playState as int_status along with the code and the data.
     * data must be a String or null because it is cast before it is stored.
     */
    public final void sendStatusBroadcast(int status, int data1, int data2, Object data) {
        Intent intent = new Intent();
        intent.setAction("com.solronor.kakaoslide.viewer.media.SlideAudioService");
        intent.setPackage(getPackageName());
        intent.putExtra("what", status);
        intent.putExtra("int_data1", data1);
        intent.putExtra("int_data2", data2);
        intent.putExtra("string_data", (String) data);
        intent.putExtra("int_status", playState);
        sendBroadcast(intent);
    }

    /**
     * Only state 3 is paused. It moves to 4 and reports the position with 20013; any other state
     * is left unchanged and sends nothing.
     */
    public static void pauseIfPlaying(SlideAudioService service) {
        if (service.playState == 3) {
            if (service.mediaPlayer != null) {
                service.mediaPlayer.pause();
            }
            service.playState = 4;
            service.sendStatusBroadcast(20013, service.getCurrentPosition(), 0, service.currentSource);
        }
    }

    /**
     * Releases a detached player off the calling thread. It sleeps three seconds, then resets and
     * releases the player and ignores any exception.
     */
    public class PlayerReleaseThread extends Thread {

        public MediaPlayer player = null;

        public PlayerReleaseThread(MediaPlayer player) {
            this.player = player;
        }

        @Override
        public void run() {
            try {
                if (this.player != null) {
                    SystemClock.sleep(3000);
                    this.player.reset();
                    this.player.release();
                    this.player = null;
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Removes all four callbacks this service installs, so a player that is about to be released
     * stops reporting to the service.
     */
    public final void clearListeners(MediaPlayer player) {
        player.setOnBufferingUpdateListener(null);
        player.setOnCompletionListener(null);
        player.setOnPreparedListener(null);
        player.setOnErrorListener(null);

    }

    /**
     * Handles controller broadcasts by their "what" code, with int_data1, int_data2 and
     * string_data as arguments. It also owns the focus listener, which the foreground commands
     * register and abandon.
     */
    public class ControllerReceiver extends BroadcastReceiver {

        /**
         * The parameter is the focus change, not the service's focusState field, which this
         * listener resets to 1 only on a permanent loss. Ducking lowers the volume to 20%, and
         * any gain restores it to full.
         */
        public AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusState) {
                switch (focusState) {
                    case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                    case AudioManager.AUDIOFOCUS_GAIN:
                        if (mediaPlayer != null)
                            mediaPlayer.setVolume(1.0f, 1.0f);
                        break;

                    case AudioManager.AUDIOFOCUS_LOSS:
                        // Only a permanent loss forgets the focus, so the next foreground command
                        // asks for it again. A transient loss pauses but leaves focusState at 3.
                        SlideAudioService.this.focusState = 1;
                        pauseIfPlaying(SlideAudioService.this);
                        // Leaving foreground removes the notification but does not abandon audio
                        // focus.
                        stopForeground(true);
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        pauseIfPlaying(SlideAudioService.this);
                        stopForeground(true);
                        break;

                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                        if (mediaPlayer != null)
                            mediaPlayer.setVolume(0.2f, 0.2f);
                        break;
                }
            }
        };

        public ControllerReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action.equals("com.solronor.kakaoslide.viewer.media.controller")) {
                // Missing int extras read as -99999. The resume command and a repeated load skip
                // negative offsets, but the seek commands and a new-source load use the value as
                // given.
                int type = intent.getIntExtra("what", -99999);
                int int_data1 = intent.getIntExtra("int_data1", -99999);
                int int_data2 = intent.getIntExtra("int_data2", -99999);
                String source = intent.getStringExtra("string_data");

                switch (type) {
                    case 10001: {
                        // 상태 확인
                        sendStatusBroadcast(20001, DEFAULT_VALUE, DEFAULT_VALUE, null);
                        break;
                    }
                    case 10002: {
                        // 재생 중지 및 플레이어 해제
                        stopPlayback(source);
                        break;
                    }
                    // Acts only if the pending_intent extra is a Notification. Focus is requested
                    // first unless it is already held (3). Foreground starts even if the request
                    // is refused, and focusState then stays at 1.
                    case 10003: {
                        // 포그라운드 시작
                        Parcelable data = intent.getParcelableExtra("pending_intent");
                        if (data instanceof Notification) {
                            if (SlideAudioService.this.focusState != 3) {
                                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                                if (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)) {
                                    SlideAudioService.this.focusState = 3;
                                }
                            }
                            // Always uses id 2, so repeated calls replace the same notification.
                            startForeground(2, (Notification) data);
                        }
                        break;
                    }
                    // Focus is abandoned only if it is held, and focusState returns to 1 only when
                    // abandoning it is granted.
                    case 10004: {
                        // 포그라운드 종료
                        stopForeground(true);
                        if (SlideAudioService.this.focusState == 3) {
                            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                            if (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == audioManager.abandonAudioFocus(focusListener)) {
                                SlideAudioService.this.focusState = 1;
                            }
                        }
                        break;
                    }
                    case 10021: {
                        // 위치 이동 (int_data2가 0이 아니면 int_data1 / int_data2 비율)
                        if(int_data2 == 0) {
                            // When int_data2 is 0, int_data1 is an absolute position in
                            // milliseconds.
                            seekTo(int_data1);
                        }
                        else {
                            int duration = getDuration();
                            // The product is computed as a long so it cannot overflow an int. For
                            // example, int_data1 30, duration 240000 and int_data2 100 seek to
                            // 72000. If getDuration gives 0, the target is 0.
                            seekTo((int)(int_data1 * ((long)duration) / int_data2));
                        }
                        break;
                    }
                    case 10022: {
                        // 현재 위치 기준 상대 이동
                        int duration = getDuration();
                        int position = getCurrentPosition();
                        // Clamped to the range 0 to duration. For example, at 5000 ms a move of
                        // -8000 lands on 0. When getDuration gives 0, any forward move also clamps
                        // to 0.
                        int newPosition = position + int_data1;
                        if (newPosition < 0) {
                            newPosition = 0;
                        } else if (newPosition > duration) {
                            newPosition = duration;
                        }
                        seekTo(newPosition );
                        break;
                    }
                    // While playing, replies with code 10031 and the duration. Otherwise it
                    // replies with 20013 and 0 in the second field, the same shape a pause report
                    // has.
                    case 10031: {
                        // 재생 여부 조회
                        if (playState == 3) {
                            sendStatusBroadcast(10031, getCurrentPosition(), getDuration(), currentSource);
                        } else {
                            sendStatusBroadcast(20013, getCurrentPosition(), 0, currentSource);
                        }
                        break;
                    }
                    case 10032: {
                        // 현재 상태 전송
                        if(mediaPlayer != null) {
                            sendStatusBroadcast(20027, getCurrentPosition(), getDuration(), currentSource);
                        }
                        else {
                            sendStatusBroadcast(20027, 0, 0, null);
                        }
                        break;
                    }
                    // Starts from wherever the player already is, without seeking. A request in
                    // any state other than 2, 4 or 6 is ignored and sends no reply.
                    case 10015: {
                        // 재생
                        if (playState == 2
                                || playState == 4
                                || playState == 6) {
                            mediaPlayer.start();
                            playState = 3;
                            sendStatusBroadcast(20012, getCurrentPosition(), getDuration(), currentSource);
                        }
                        break;
                    }
                    // A missing source ends the command at once, leaving userStopped and the
                    // player untouched.
                    case 10011: {
                        // 음원 로드 후 재생
                        if (source == null) {
                            break;
                        }
                        userStopped.set(false);
                        // For the same source as last requested, the player is reused if it holds
                        // prepared media. In state 0 it tries prepareAsync again. Any other case
                        // falls through to building a new player.
                        if (source.equals(pendingSource)) {
                            if (int_data1 >= 0) {
                                resumePosition = int_data1;
                            }

                            if (mediaPlayer != null) {
                                if (playState == 3 || playState == 2
                                        || playState == 4
                                        || playState == 6) {
                                    // Listeners get 20011, and then 20012 once the seek and start
                                    // are done.
                                    playState = 2;
                                    sendStatusBroadcast(20011, getCurrentPosition(), getDuration(), currentSource);
                                    mediaPlayer.seekTo(resumePosition);
                                    if (!mediaPlayer.isPlaying()) {
                                        mediaPlayer.start();
                                    }
                                    playState = 3;
                                    sendStatusBroadcast(20012, getCurrentPosition(), getDuration(), currentSource);
                                    break;
                                } else if (playState == 0) {
                                    try {
                                        mediaPlayer.prepareAsync();
                                        break;
                                    } catch (IllegalStateException e) {
                                        // No data source was set, so a new player is built below.
                                    }
                                }
                            }
                        } else {
                            // A new source stores its offset exactly as given, including a
                            // negative value.
                            pendingSource = source;
                            resumePosition = int_data1;
                        }
                        // Here the old player is reset and released on this thread, not through
                        // the delayed release thread.
                        if (mediaPlayer != null && playState != 7) {
                            clearListeners(mediaPlayer);
                            mediaPlayer.reset();
                            mediaPlayer.release();
                            playState = 7;
                        }
                        mediaPlayer = null;
                        mediaPlayer = new MediaPlayer();
                        // State stays 0 until prepareAsync is called. A failure before that, or a
                        // nonzero openContent, leaves an idle player in place, and the next
                        // request for the same source tries prepareAsync on it again.
                        playState = 0;
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        mediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
                        mediaPlayer.setOnErrorListener(new PlaybackErrorListener(
                                SlideAudioService.this));
                        mediaPlayer.setOnPreparedListener(new PreparedListener(
                                SlideAudioService.this));
                        mediaPlayer.setOnCompletionListener(new CompletionListener(
                                SlideAudioService.this));
                        mediaPlayer.setOnBufferingUpdateListener(new BufferingListener(
                                SlideAudioService.this));
                        try {
                            // currentSource takes the requested form before any DRM rewrite of
                            // pendingSource, so status broadcasts and stop checks keep using the
                            // original string.
                            currentSource = pendingSource;
                            SessionManager audioHelper = getAudioHelper();
                            // Outside debug builds DRM content is refused: stopPlayback(null)
                            // discards the new player and the command returns before any data
                            // source is set.
                            if (audioHelper != null && audioHelper.isDrmContent(pendingSource)) {

                                if (!GlobalApplication.DEBUG) {
                                    ToastUtil.show(false, R.string.unsupport_dalvilia_under_android5);
                                    stopPlayback(null);
                                    AnalyticsTracker.logDebugEvent(SlideFlurryLog.DebugType.DalviliaAudioNotSupport, 2105041, null);
                                    return;
                                }
                                // "file:///" -> "/" 로 치환
                                pendingSource = currentSource.replaceAll("file:///", "/");
                                // The player reads from the URI the session manager returns for
                                // the path. That only happens after openContent returns 0 and
                                // start is called; a nonzero result is logged and the command
                                // returns.
                                String playbackUri = audioHelper.getPlaybackUri(pendingSource);
                                int ret = audioHelper.openContent(pendingSource);
                                if (ret != 0) {
                                    HashMap<String, Object> errorMap = new HashMap<String, Object>();
                                    errorMap.put("res", ret);
                                    AnalyticsTracker.logDebugEvent(SlideFlurryLog.DebugType.MediaActivityError, 16083105, errorMap);
                                    return;
                                }
                                audioHelper.start();
                                mediaPlayer.setDataSource(SlideAudioService.this, Uri.parse(playbackUri));
                            } else if (pendingSource.startsWith("http")) {
                                mediaPlayer.setDataSource(pendingSource);
                            } else {
                                mediaPlayer.setDataSource(SlideAudioService.this, Uri.parse(pendingSource));
                            }
                            // prepareAsync returns at once. The result arrives through the
                            // OnPreparedListener installed above.
                            playState = 1;
                            mediaPlayer.prepareAsync();
                        } catch (IllegalArgumentException e) {
                            AnalyticsTracker.captureException(SlideFlurryLog.DebugType.MediaActivityError + "_16083106", e);
                            AnalyticsTracker.logDebugEvent(SlideFlurryLog.DebugType.MediaActivityError, 16083106, null);
                        } catch (SecurityException e) {
                            AnalyticsTracker.captureException(SlideFlurryLog.DebugType.MediaActivityError + "_16083107", e);
                            AnalyticsTracker.logDebugEvent(SlideFlurryLog.DebugType.MediaActivityError, 16083107, null);
                        } catch (IllegalStateException e) {
                            stopPlayback(null);
                            AnalyticsTracker.captureException(SlideFlurryLog.DebugType.MediaActivityError + "_16083108", e);
                            AnalyticsTracker.logDebugEvent(SlideFlurryLog.DebugType.MediaActivityError, 16083108, null);
                        } catch (IOException e) {
                            stopPlayback(null);
                            AppUtils.showErrorDialog(getApplicationContext(), getApplicationContext().getString(R.string.error_do_restart));
                            AnalyticsTracker.captureException(SlideFlurryLog.DebugType.MediaActivityError + "_16083109", e);
                            AnalyticsTracker.logDebugEvent(SlideFlurryLog.DebugType.MediaActivityError, 16083109, null);
                        } catch (DalviliaDrmException e) {
                            AppUtils.showDrmError(getApplicationContext(), e.error.ordinal());
                            e.toString();
                            AnalyticsTracker.captureException(SlideFlurryLog.DebugType.MediaActivityError + "_16083110", e);
                            AnalyticsTracker.logDebugEvent(SlideFlurryLog.DebugType.MediaActivityError, 16083110, null);
                        } catch (Exception e) {
                            stopPlayback(null);
                            AnalyticsTracker.captureException(SlideFlurryLog.DebugType.MediaActivityError + "_16083111", e);
                            AnalyticsTracker.logDebugEvent(SlideFlurryLog.DebugType.MediaActivityError, 16083111, null);
                        }
                        break;
                    }
                    case 10014: {
                        // 정지
                        if (source == null || source.equals(currentSource)) {
                            userStopped.set(true);
                            // stop is used instead of pause, so state 5 cannot be played or
                            // resumed. Only a new load command rebuilds and prepares a player
                            // after a stop.
                            if (playState == 3
                                    || playState == 4
                                    || playState == 2
                                    || playState == 3
                                    || playState == 4
                                    || playState == 6) {
                                if (mediaPlayer != null) {
                                    mediaPlayer.stop();
                                }
                                playState = 5;
                            }
                            // The 20014 reply is sent even when nothing was playing, as long as
                            // the source matched.
                            sendStatusBroadcast(20014, DEFAULT_VALUE, DEFAULT_VALUE, currentSource);
                        }
                        break;
                    }
                    case 10013: {
                        // 일시정지
                        pauseIfPlaying(SlideAudioService.this);
                        break;
                    }
                    case 10012: {
                        // 재개
                        userStopped.set(false);
                        if (playState == 2
                                || playState == 4
                                || playState == 6) {

                            // A negative or missing int_data1 resumes from the current position.
                            // Below, 20012 is sent even when the state did not allow a start.
                            if (int_data1 >= 0) {
                                mediaPlayer.seekTo(int_data1);
                            }
                            mediaPlayer.start();
                            playState = 3;
                        }
                        sendStatusBroadcast(20012, getCurrentPosition(), getDuration(), currentSource);
                        break;
                    }
                }
            }
        }
    }
}
