/*
 * Downloads one DRM-protected audio product through DRMClient and plays it with MediaPlayer, so
 * playback can begin before the download ends. A client starts it with INITIATE_AUDIO and passes a
 * Messenger, and all later status goes back through sendToClient as what codes 0 to 3. Download
 * progress from the DRMClient listener posts prepareResource on the handler once the media header
 * has arrived. That method queues a playlist item and calls playNext, and MediaPlayer's onPrepared
 * then starts output. playbackState and focusState are shared by every path and decide what each
 * command, focus change and player callback may do.
 */
package com.solronor.kakaopage.viewer.audio;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.PowerManager;
import android.os.RemoteException;
import android.os.SystemClock;

import com.talbelor.drm.DRMClient;
import androidx.core.app.NotificationCompat;

import com.solronor.common.util.SlideFlurryLog;
import com.solronor.kakaoslide.R;
import com.solronor.kakaoslide.common.GlobalApplication;
import com.solronor.kakaoslide.drm.DrmConfiguration;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AdManager;
import unnamed.AnalyticsTracker;
import unnamed.AudioFocusHelper;
import unnamed.AudioFocusListener2;
import unnamed.IndexUtil;
import unnamed.Playlist;

/**
 * Implements the four MediaPlayer listeners and AudioFocusListener2 itself, so ensurePlayer
 * registers this service for every player callback and AudioFocusHelper calls back into
 * onGainedAudioFocus and onLostAudioFocus.
 */
public class AudioService extends Service implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnErrorListener, AudioFocusListener2 {
    public static final String TAG = AudioService.class.getSimpleName();

    /**
     * Null until ensurePlayer creates it, and null again after stopPlayback(true) releases it;
     * REWIND and SEEK_TO touch it only when playbackState is 3 or 4.
     */
    public MediaPlayer mediaPlayer = null;

    public AudioFocusHelper audioFocus = null;

    /**
     * Replaced by each INITIATE_AUDIO command; while it is null, sendToClient drops every message.
     */
    public Messenger clientMessenger;

    // 1 = stopped, 2 = preparing, 3 = playing, 4 = paused
    public int playbackState = 1;
    // 1 = no focus, 2 = ducking, 3 = focused
    public int focusState = 1;

    /**
     * True when the current source begins with http: or https:; playNext then holds wifiLock for
     * that item.
     */
    public boolean streaming = false;
    /**
     * Cleared when a download starts and set when it completes; INITIATE_AUDIO and DOWNLOAD_AGAIN
     * resend what 2 while it is true, so a returning client learns the download already finished.
     */
    public boolean drmReady;

    /**
     * prepareResource appends items, and playNext reads them at playlist.position and increments
     * that index.
     */
    public Playlist playlist;
    /**
     * Set by playNext before prepareAsync; onPrepared, showNotification and togglePlayback read it
     * without a null check.
     */
    public Playlist.PlaylistItem currentItem;

    /**
     * Full-mode lock, held only while a streaming item is current and released by every
     * stopPlayback call.
     */
    public WifiManager.WifiLock wifiLock;
    public NotificationManager notificationManager;

    /**
     * Shared by showNotification, which makes it the foreground notification, and onPrepared,
     * which updates the same entry in place.
     */
    public final int notificationId = 2;

    /**
     * This map and the next two are keyed by drmFilePath: INITIATE_AUDIO fills all three,
     * onDownload finds the resource by the path DRMClient reports, and prepareResource reads the
     * intent and start position for that path.
     */
    public final ConcurrentHashMap<String, DrmResource> resources = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, Intent> contentIntents = new ConcurrentHashMap<>();
    /**
     * Milliseconds later passed to seekTo in onPrepared; 0 unless part of the file was already
     * downloaded.
     */
    public final ConcurrentHashMap<String, Integer> startPositions = new ConcurrentHashMap<>();

    /**
     * Keyed by productId, with the prepared drmFilePath as value. An entry means PrepareMediaPlay
     * already succeeded and the item was queued, so later progress callbacks do not prepare the
     * same product again.
     */
    public final ConcurrentHashMap<String, String> preparedPaths = new ConcurrentHashMap<>();

    /**
     * Registered in onCreate for noisy-audio and media-button broadcasts and unregistered in
     * onDestroy.
     */
    public AudioIntentReceiver intentReceiver = new AudioIntentReceiver();

    /**
     * Built without a Looper argument, so it runs on the thread that constructs the service;
     * prepare posts use the resource as token so clearResources can cancel them.
     */
    public final Handler handler = new Handler();

    @Override
    public void onCreate() {
        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiLock = wm.createWifiLock(WifiManager.WIFI_MODE_FULL, "mylock");

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        playlist = new Playlist();

        audioFocus = new AudioFocusHelper(getApplicationContext(), this);

        IntentFilter filter = new IntentFilter();
        filter.addAction("android.media.AUDIO_BECOMING_NOISY");
        filter.addAction(Intent.ACTION_MEDIA_BUTTON);

        registerReceiver(intentReceiver, filter);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Nothing binds; clients send start intents and receive replies through the Messenger
        // passed in INITIATE_AUDIO.
        return null;
    }

    // Called when the media file is ready for playback.
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Seeks only when the saved position lies strictly inside the track: for a 600000 ms
        // track, 30000 seeks to 30 s, while 0 or 600000 starts from the beginning.
        if (currentItem.startPosition > 0 && currentItem.startPosition < this.mediaPlayer.getDuration()) {
            this.mediaPlayer.seekTo(currentItem.startPosition);
        }

        // Code 1 goes out first, then code 3 after playbackState becomes 3, each carrying the
        // prepared player's position and duration.
        Message message = createStateMessage(1);
        sendToClient(message);

        playbackState = 3;

        message = createStateMessage(3);
        sendToClient(message);

        StringBuilder sb = new StringBuilder();
        sb.append(currentItem.title);
        sb.append(" 재생 중");
        final String notificationContent = sb.toString();

        GlobalApplication _globalApplication = GlobalApplication.getInstance(this);
        if (_globalApplication != null) {
            PendingIntent pi = PendingIntent.getActivity(getApplicationContext(),
                    0, currentItem.contentIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            NotificationCompat.Builder builder = _globalApplication.newConnection("cid_play");
            builder.setTicker(notificationContent);
            builder.setSmallIcon(R.drawable.status_bar_icon);
            builder.setOngoing(true);
            builder.setContentTitle("오디오북");
            builder.setContentText(notificationContent);
            builder.setContentIntent(pi);
            if (Build.VERSION.SDK_INT >= 29) {
                builder.setAllowSystemGeneratedContextualActions(false);
            }
            Notification notification = builder.build();
            // Uses notify, not startForeground, so it only updates the foreground notification
            // that showNotification posted under the same id during playNext.
            notificationManager.notify(notificationId, notification);
        }

        // If focusState is 1 here, playWithVolume calls pause, so a track prepared without focus
        // ends in playbackState 4 instead of playing.
        playWithVolume();
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        showToast(getString(R.string.player_error, i, i1));
        String.valueOf(i);
        String.valueOf(i1);
        // With no currentItem, null goes to AdManager.parseId; the pid is logged with the what and
        // extra codes.
        long pid = AdManager.parseId(currentItem != null ? currentItem.id : null);
        HashMap<String, Object> logParams = new HashMap<>();
        logParams.put("wh", i);
        logParams.put("ex", i1);
        logParams.put("pid", pid);
        AnalyticsTracker
                .logDebugEvent(SlideFlurryLog.DebugType.MediaActivityError, 16083102, logParams);
        // Returns to stopped, reports code 2, releases the player and gives up focus.
        playbackState = 1;
        sendToClient(createStateMessage(2));
        stopPlayback(true);
        releaseAudioFocus();
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion.
        return true;
    }

    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
        Message message;
        // Reports 3 or 4 by whether the player is running, so the client gets a fresh position
        // after REWIND, SEEK_TO or the start-position seek.
        if (mediaPlayer.isPlaying()) {
            message = createStateMessage(3);
        } else {
            message = createStateMessage(4);
        }
        sendToClient(message);
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Moves to the next queued item, or stops the service when none remains, before reporting
        // code 5.
        playNext();
        sendToClient(createStateMessage(5));
    }

    @Override
    public void onGainedAudioFocus() {
        focusState = 3;

        // A ducked track stays in state 3 and returns from 0.1 to full volume here; a track paused
        // by losing focus is in state 4 and stays paused.
        if (playbackState == 3) {
            playWithVolume();
        }
    }

    @Override
    public void onLostAudioFocus(boolean canDuck) {
        // A duckable loss lowers volume to 0.1 through state 2; any other loss gives state 1, and
        // playWithVolume then pauses. A player that is not running is left alone.
        focusState = canDuck ? 2 : 1;

        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            playWithVolume();
        }
    }

    /**
     * Applies focusState: 1 pauses through pause, 2 sets volume 0.1, 3 sets 1.0, and start runs
     * only if the player is stopped. mediaPlayer must be non-null when focus is 2 or 3.
     */
    public void playWithVolume() {
        if (focusState == 1) {
            pause();
        } else {
            if (focusState == 2) {
                mediaPlayer.setVolume(0.1f, 0.1f);
            } else {
                mediaPlayer.setVolume(1.0f, 1.0f);
            }

            if (!mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            }
        }
    }

    /**
     * The first call creates the player with a partial wake lock, so playback keeps the CPU
     * running with the screen off, and registers all callbacks. Later calls reset it to idle,
     * which playNext's setDataSource requires.
     */
    public void ensurePlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();

            mediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);

            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnSeekCompleteListener(this);
            mediaPlayer.setOnErrorListener(this);
        } else {
            mediaPlayer.reset();
        }
    }

    public void startDownload(DrmResource resource) {
        // Cleared so a restarted download is not reported complete until handleDownloadComplete
        // runs again.
        drmReady = false;

        // The last argument is drmFileSize integer-divided by 200000: a 50000000-byte file passes
        // 250, and any file under 200000 bytes passes 0.
        int result = DRMClient.InitTalbelorDRMClient(new DRMClient.DownloadListener() {
            // Marks the download as finished and queues the file for playback preparation.
            public final void handleDownloadComplete(final DrmResource downloaded) {
                drmReady = true;
                // Queues preparation only for products not yet prepared. The post runs at the
                // current uptime, so it executes once the handler is free, and its token is the
                // resource.
                if (!preparedPaths.containsKey(downloaded.productId)) {
                    handler.postAtTime(new Runnable() {
                        @Override
                        public void run() {
                            AudioService.prepareResource(AudioService.this, downloaded);
                        }
                    }, downloaded, SystemClock.uptimeMillis());
                }
                // what 2 tells the client the download finished, even when progress had already
                // queued preparation.
                Message message = Message.obtain();
                message.what = 2;
                sendToClient(message);
                GlobalApplication.getInstance(AudioService.this.getApplicationContext()).notifyDownloadFinished();
            }

            @Override
            public void onDownload(String path, int state, long value) {
                SlideFlurryLog.DebugType type = SlideFlurryLog.DebugType.MediaActivityError;
                // A null path, or one not registered in resources, is only logged, since no
                // resource can be found for it.
                if (path == null) {
                    AudioService.this.getApplicationContext();
                    AnalyticsTracker.logDebugEvent(type, 16090602, null);
                    return;
                }
                final DrmResource current = resources.get(path);
                if (current == null) {
                    AudioService.this.getApplicationContext();
                    AnalyticsTracker.logDebugEvent(type, 16090603, null);
                    return;
                }
                if (state == 2) {
                    // Download progress: start preparing once the header has arrived.
                    int headerSize;
                    // A NullPointerException here shows a toast, logs which fields are null, and
                    // sets headerSize to -1, so this event queues no preparation.
                    try {
                        headerSize = DRMClient.GetMediaHeaderSize(current.drmFilePath, current.drmKey);
                    } catch (NullPointerException npe) {
                        handler.post(new ToastRunnable(AudioService.this, "헤더 사이즈를 얻어 오는 중 오류가 발생했습니다.\n\n상태코드: N"));

                        AnalyticsTracker.captureMessage("Invalid Data", "ZGPHrZfF8M getHeaderSize instance check: " + current.describeNullFields());
                        headerSize = -1;
                    }
                    // Waits for the whole header: with headerSize 4096, progress 4096 does nothing
                    // and 4097 queues prepareResource. Once one call succeeds, preparedPaths
                    // blocks further posts, and any already queued return early.
                    if (headerSize > 0 && value > headerSize && !preparedPaths.containsKey(current.productId)) {
                        handler.postAtTime(new Runnable() {
                            @Override
                            public void run() {
                                AudioService.prepareResource(AudioService.this, current);
                            }
                        }, current, SystemClock.uptimeMillis());
                    }
                    // Every progress event is forwarded as what 1, with value boxed as a Long in
                    // obj.
                    Message message = Message.obtain();
                    message.what = 1;
                    message.obj = value;
                    sendToClient(message);
                } else if (state == 3) {
                    handleDownloadComplete(current);
                } else if (state == 5) {
                    int code = (int) value;
                    // An already-downloaded result counts as completion; any other code reaches
                    // the client as what 3, with the code and the resource in a bundle.
                    if (DrmConfiguration.TalbelorResult.fromCode(code)
                            != DrmConfiguration.TalbelorResult.RESULT_FAIL_ALREADY_DOWNLOADED) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("u1ODhqTlIB", code);
                        bundle.putParcelable("58CSgkgDTq", current);
                        Message message = Message.obtain();
                        message.what = 3;
                        message.setData(bundle);
                        sendToClient(message);
                    } else {
                        handleDownloadComplete(current);
                    }
                }
            }
        }, 0, (int) (resource.drmFileSize / 200000L));

        if (DrmConfiguration.TalbelorResult.fromCode(result) != DrmConfiguration.TalbelorResult.RESULT_SUCCESS) {
            showToast("다운로드 준비 중 오류가 발생했습니다.\n\n상태코드: S" + result);

            AnalyticsTracker.captureMessage("Invalid Data", "ZGPHrZfF8M 100 P:" + resource.productId + " code:" + result);
        }

        // Init and start results are checked separately: a non-success code shows a toast with the
        // code and is logged, and a NullPointerException is logged with describeNullFields.
        try {
            result = DRMClient.StartDownload(resource.downloadSourceUrl, resource.downloadTargetFolder,
                    resource.downloadFilename, resource.drmFileSize, resource.drmKey, resource.userUid,
                    resource.productId, "deviceKey", "2099-01-01", 9999);

            if (DrmConfiguration.TalbelorResult.fromCode(result) != DrmConfiguration.TalbelorResult.RESULT_SUCCESS) {
                showToast("다운로드 시작 중 오류가 발생했습니다.\n\n상태코드: S" + result);

                AnalyticsTracker.captureMessage("Invalid Data", "ZGPHrZfF8M 200 P:" + resource.productId + " code:" + result);
            }
        } catch (NullPointerException npe) {
            handler.post(new ToastRunnable(this, "다운로드 시작 중 오류가 발생했습니다.\n\n상태코드: N"));

            AnalyticsTracker.captureMessage("Invalid Data", "ZGPHrZfF8M StartDownload instance check: " + resource.describeNullFields());
        }
    }

    /**
     * Stops and unregisters every download, cancels the prepareResource posts queued with that
     * resource as token, and clears its prepared mark so the product can be prepared again.
     * ConcurrentHashMap iterators support remove during the loop.
     */
    public final void clearResources() {
        Iterator<Map.Entry<String, DrmResource>> iterator = resources.entrySet().iterator();
        while (iterator.hasNext()) {
            DrmResource resource = iterator.next().getValue();

            DRMClient.StopDownload(resource.drmFilePath);
            DRMClient.RemoveMediaPlay(resource.drmFilePath);

            iterator.remove();

            handler.removeCallbacksAndMessages(resource);

            preparedPaths.remove(resource.productId);
        }
    }

    /**
     * Builds a what 0 message whose PlaybackState holds the code, the player's position and
     * duration, and the elapsedRealtime when they were read; with no player all three numbers are
     * -1.
     */
    public Message createStateMessage(int code) {
        Message result = Message.obtain();

        result.what = 0;

        if (mediaPlayer != null) {
            result.obj = new PlaybackState(code, mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration(), SystemClock.elapsedRealtime());
        } else {
            result.obj = new PlaybackState(code, -1L, -1L, -1L);
        }

        return result;
    }

    public void requestAudioFocus() {
        // Skipped when focus is already held; a failed request leaves focusState unchanged.
        if (focusState != 3 && audioFocus != null && audioFocus.requestFocus()) {
            focusState = 3;
        }
    }

    public void releaseAudioFocus() {
        // focusState drops to 1 only if AudioFocusHelper reports that abandoning succeeded.
        if (focusState == 3 && audioFocus != null && audioFocus.abandonFocus()) {
            focusState = 1;
        }
    }

    public void playNext() {
        // Stops output and leaves the foreground without releasing the player, so ensurePlayer can
        // reuse it.
        stopPlayback(false);

        try {
            Playlist.PlaylistItem item = null;
            // With two items and position 1, item 1 plays and position becomes 2; the next call
            // finds 2 not below 2 and stops the service.
            if (playlist.items.size() > 0 && playlist.position < playlist.items.size()) {
                item = playlist.items.get(playlist.position++);
            }

            if (item == null) {
                playbackState = 1;
                sendToClient(createStateMessage(2));
                stopSelf();
                return;
            }

            ensurePlayer();

            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(item.source);

            streaming = item.source.startsWith("http:") || item.source.startsWith("https:");

            currentItem = item;

            // State 2 lasts until onPrepared sets 3, and prepareResource refuses new items while
            // it holds.
            playbackState = 2;

            StringBuilder sb = new StringBuilder();
            sb.append(currentItem.title);
            sb.append(" 재생 준비 중");
            // Returns the service to the foreground with a preparing text, because stopPlayback
            // above left it.
            showNotification(sb.toString());

            mediaPlayer.prepareAsync();

            if (streaming) {
                wifiLock.acquire();
            } else if (wifiLock.isHeld()) {
                wifiLock.release();
            }
        } catch (IOException ioe) {
            ioe.getMessage();
            ioe.printStackTrace();
            playbackState = 1;
            sendToClient(createStateMessage(2));
        }
    }

    public void pause() {
        // Acts only while playing. The message is built before pausing so it carries that
        // position; stopPlayback(false) then leaves the foreground and drops the Wi-Fi lock but
        // keeps the player for resuming.
        if (playbackState == 3) {
            playbackState = 4;

            Message message = createStateMessage(4);

            mediaPlayer.pause();

            sendToClient(message);

            stopPlayback(false);
        }
    }

    /**
     * Requests focus first so playWithVolume can play. State 1 starts the next item and state 4
     * resumes the current one; in states 2 and 3 only the focus request happens.
     */
    public void togglePlayback() {
        requestAudioFocus();

        if (playbackState == 1) {
            playNext();
        } else if (playbackState == 4) {
            playbackState = 3;

            Message message = createStateMessage(3);

            sendToClient(message);

            StringBuilder sb = new StringBuilder();
            sb.append(currentItem.title);
            sb.append(" 재생 중");

            showNotification(sb.toString());

            playWithVolume();
        }
    }

    public void stopPlayback(boolean releasePlayer) {
        // Always leaves the foreground and drops the Wi-Fi lock; only releasePlayer true also
        // releases the player and nulls the field, so the next ensurePlayer builds a new one.
        stopForeground(true);

        if (releasePlayer && mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (wifiLock.isHeld()) {
            wifiLock.release();
        }
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // Intents without an action are ignored; START_NOT_STICKY means the system does not
        // recreate a killed service to redeliver commands.
        if (intent != null && intent.getAction() != null) {
            final String action = intent.getAction();

            switch (action) {
                case "com.solronor.kakaopage.viewer.audio.action.DOWNLOAD_AGAIN": {
                    Bundle data = intent.getExtras();
                    final DrmResource resource = (DrmResource) data.get("bkOP5KOoKb");

                    // Only the product now loaded is downloaded again, others are ignored; a
                    // finished earlier download is announced with what 2 before startDownload
                    // clears drmReady.
                    if (currentItem != null && resource.productId.equals(currentItem.id)) {
                        if (drmReady) {
                            Message message = Message.obtain();
                            message.what = 2;
                            sendToClient(message);
                        }

                        startDownload(resource);
                        break;
                    }

                    break;
                }
                case "com.solronor.kakaopage.viewer.audio.action.INITIATE_AUDIO": {
                    Bundle data = intent.getExtras();

                    // Each INITIATE_AUDIO replaces the reply Messenger, so only the latest client
                    // receives messages.
                    clientMessenger = (Messenger) data.get("KL0SfBPUs0");

                    DrmResource resource = (DrmResource) data.get("bkOP5KOoKb");
                    Objects.requireNonNull(resource);

                    // Reopening the loaded product only resends status: code 6, then a code for
                    // IndexUtil.ordinal(playbackState) (0 sends 2, 2 sends 3, 3 sends 4, others
                    // nothing), then what 2 if the download is done.
                    if (currentItem != null && resource.productId.equals(currentItem.id)) {
                        Message message = createStateMessage(6);
                        sendToClient(message);

                        switch (IndexUtil.ordinal(playbackState)) {
                            case 0:
                                message = createStateMessage(2);
                                sendToClient(message);
                                break;
                            case 2:
                                message = createStateMessage(3);
                                sendToClient(message);
                                break;
                            case 3:
                                message = createStateMessage(4);
                                sendToClient(message);
                                break;
                        }

                        if (drmReady) {
                            message = Message.obtain();
                            message.what = 2;
                            sendToClient(message);
                        }

                        break;
                    }

                    // A different product replaces all state: downloads stop and pending
                    // preparations are cancelled before the new resource is registered under its
                    // drmFilePath.
                    clearResources();

                    resources.put(resource.drmFilePath, resource);

                    Intent intentForContent = (Intent) data.get("XFgrlZeN1O");
                    Objects.requireNonNull(intentForContent);

                    contentIntents.put(resource.drmFilePath, intentForContent);

                    Integer startPosition = 0;

                    // The saved position is used only if DRMClient already has bytes of this file;
                    // a fresh download always starts at 0.
                    if (DRMClient.GetDownloadedFileSize(resource.drmFilePath) > 0) {
                        startPosition = data.getInt("WL81STFDQH");
                    }

                    startPositions.put(resource.drmFilePath, startPosition);

                    startDownload(resource);

                    break;
                }

                case "com.solronor.kakaopage.viewer.audio.action.PLAY":
                    togglePlayback();
                    break;
                case "com.solronor.kakaopage.viewer.audio.action.PAUSE":
                    pause();
                    break;
                case "com.solronor.kakaopage.viewer.audio.action.STOP":
                    // Takes effect only while playing or paused; stopSelf leads to onDestroy,
                    // which does the cleanup.
                    if (playbackState == 3 || playbackState == 4) {
                        stopSelf();
                    }
                    break;
                case "com.solronor.kakaopage.viewer.audio.action.TOGGLE_PLAYBACK":
                    // States 4 and 1 go to togglePlayback; state 3 pauses, and state 2 reaches
                    // pause, which ignores it.
                    if (playbackState == 4 || playbackState == 1) {
                        togglePlayback();
                    } else {
                        pause();
                    }
                    break;
                case "com.solronor.kakaopage.viewer.audio.action.REWIND":
                    if (playbackState == 3 || playbackState == 4) {
                        mediaPlayer.seekTo(0);
                    }
                    break;
                case "com.solronor.kakaopage.viewer.audio.action.SKIP":
                    if (playbackState == 3 || playbackState == 4) {
                        // Requests focus, then playNext moves on, stopping the service if no item
                        // remains.
                        requestAudioFocus();
                        playNext();
                    }
                    break;
                case "com.solronor.kakaopage.viewer.audio.action.SEEK_TO":
                    Bundle data = intent.getExtras();
                    Integer position = (Integer) data.get("PgjrbVACYz");
                    // A missing extra casts to null and the command is dropped.
                    if (position == null) break;

                    if (playbackState == 3 || playbackState == 4) {
                        mediaPlayer.seekTo(position);
                    }
                    break;
            }
        }

        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Downloads stop and queued preparations are cancelled first, so no prepareResource post
        // runs after the player is released; the client then hears code 2 before player, focus and
        // receiver are let go.
        clearResources();

        playbackState = 1;
        sendToClient(createStateMessage(2));

        stopPlayback(true);
        releaseAudioFocus();
        unregisterReceiver(intentReceiver);
    }

    /**
     * Failed sends, such as to a client process that has died, are printed and otherwise ignored.
     */
    public final void sendToClient(Message message) {
        try {
            if (clientMessenger != null) {
                clientMessenger.send(message);
            }
        } catch (RemoteException remoteException) {
            remoteException.printStackTrace();
        }
    }

    public void showNotification(final String text) {
        GlobalApplication _globalApplication = GlobalApplication.getInstance(this);
        // Does nothing without a GlobalApplication instance.
        if (_globalApplication == null) {
            return;
        }

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its extras
        // with the current item's content intent; FLAG_IMMUTABLE stops other apps from filling it
        // in.
        PendingIntent pi = PendingIntent.getActivity(getApplicationContext(),
                0, currentItem.contentIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = _globalApplication.newConnection("cid_play");
        builder.setTicker(text);
        builder.setSmallIcon(R.drawable.status_bar_icon);
        builder.setOngoing(true);
        builder.setContentTitle("오디오북");
        builder.setContentText(text);
        builder.setContentIntent(pi);
        // System-suggested notification actions exist from API 29, so they are switched off only
        // there.
        if (Build.VERSION.SDK_INT >= 29) {
            builder.setAllowSystemGeneratedContextualActions(false);
        }
        Notification notification = builder.build();

        startForeground(notificationId, notification);
    }

    /**
     * Returns at once for a product already queued. On a success code it marks the product,
     * appends a playlist item that opens localStreamingUrl, asks for focus and calls playNext. A
     * missing startPositions entry throws when unboxed and lands in the catch below.
     */
    public static void prepareResource(AudioService service, DrmResource resource) {
        if (service.preparedPaths.containsKey(resource.productId)) {
            return;
        }

        int result = -1;

        try {
            result = DRMClient.PrepareMediaPlay(resource.drmFilePath, resource.downloadSourceUrl, resource.drmKey,
                    resource.userUid, resource.productId, "deviceKey");

            if (DrmConfiguration.TalbelorResult.fromCode(result) == DrmConfiguration.TalbelorResult.RESULT_SUCCESS) {
                // Only states 1, 3 and 4 may take a new item; in state 2 the product stays
                // unmarked, so a later progress event can retry.
                if (service.playbackState != 3 && service.playbackState != 4 && service.playbackState != 1) {
                    service.showToast("재생 시작 중 오류가 발생했습니다.\n\n상태코드: " + IndexUtil.describe(service.playbackState));

                    AnalyticsTracker.captureMessage("Invalid Data", "ZGPHrZfF8M 300 P:" + resource.productId + " code:" + IndexUtil.describe(service.playbackState));

                    return;
                }

                service.preparedPaths.put(resource.productId, resource.drmFilePath);

                Intent contentIntent = service.contentIntents.get(resource.drmFilePath);
                int startPosition = service.startPositions.get(resource.drmFilePath);

                Playlist.PlaylistItem item = new Playlist.PlaylistItem(resource.productId, resource.author, resource.title, "", resource.localStreamingUrl, resource.albumCoverUrl, 0L, startPosition, contentIntent);

                service.playlist.items.add(item);

                service.requestAudioFocus();

                // playNext plays the item at playlist.position, which is this one only if all
                // earlier items were consumed.
                service.playNext();
            } else {
                service.showToast("재생 준비 중 오류가 발생했습니다.\n\n상태코드: S" + result);

                AnalyticsTracker.captureMessage("Invalid Data", "ZGPHrZfF8M 400 P:" + resource.productId + " code:" + result);
            }
        } catch (NullPointerException npe) {
            service.handler.post(new ToastRunnable(service, "재생 준비 중 오류가 발생했습니다.\n\n상태코드: N"));

            AnalyticsTracker.captureMessage("Invalid Data", "ZGPHrZfF8M prepareLocalStreaming instance check: " + resource.describeNullFields());
        }
    }

    public final void showToast(String text) {
        // Posts instead of showing directly, so callers on other threads still get their toast
        // shown on the handler's thread.
        handler.post(new ToastRunnable(this, text));
    }
}
