/*
 * Connects the viewer's audio control bars to a background audio service using broadcasts. Button,
 * seek bar and timer events are sent to the service as numbered commands on the "controller"
 * action by sendCommand or sendControl, limited to this app's package. The service replies on its
 * own action, and ServiceReceiver uses those replies to update the shared flags (loading, active,
 * playing), the seek bar range and position, and the play button's selected state. The constructor
 * registers the receiver, so unregisterReceiver must be called later to release it. start launches
 * the service once per controller and clears state. startPlayback turns the requested track into
 * the current one before asking the service to play it.
 */
package unnamed;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.talbelor.drm.DRMClient;
import com.solronor.kakaoslide.drm.DrmConfiguration;
import com.solronor.kakaoslide.talbelor.drm.SlideTalbelorAudioDrmResource;
import com.solronor.kakaoslide.viewer.media.SlideAudioControlBarMini;
import com.solronor.kakaoslide.viewer.media.SlideAudioControllBar;
import com.solronor.kakaoslide.viewer.media.SelectedStateUpdater;
import com.solronor.kakaoslide.viewer.media.SlideAudioService;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class AudioPlaybackController {
    /**
     * Used to register the receiver and to send every command broadcast, so it must stay valid
     * until unregisterReceiver runs.
     */
    public Context context;
    public BroadcastReceiver receiver = null;
    public SlideAudioControllBar audioBar = null;
    public SlideAudioControlBarMini miniBar = null;
    /**
     * Track length as reported by the service; it becomes the seek bar max and is formatted as
     * milliseconds by formatTime.
     */
    public int duration = 0;
    /**
     * Copied from savedPosition in startPlayback and shown as a number at the start of the state
     * text.
     */
    public int startPosition = 0;
    public AtomicBoolean loading = new AtomicBoolean(false);
    /**
     * URI the service reports in string_data; status 20027 compares it with requestedUri to decide
     * whether to send command 10001.
     */
    public String pendingUri;
    /**
     * Non-null exactly while polling runs; startProgressTimer checks it so that only one Timer
     * exists.
     */
    public Timer progressTimer = null;
    /**
     * URI handed to the service by the last startPlayback; isCurrentTrack compares it with
     * requestedUri.
     */
    public String currentUri = null;
    /**
     * Resource prepared through DRMClient and released by releaseDrm; pendingDrmResource is the
     * candidate for the next startPlayback.
     */
    public SlideTalbelorAudioDrmResource currentDrmResource = null;
    public SlideTalbelorAudioDrmResource pendingDrmResource = null;
    public Notification notification = null;
    /**
     * Copied from pendingFlag in startPlayback; together with finished it decides whether status
     * 20011 goes past the early return.
     */
    public boolean wasPlaying = false;
    /**
     * Time of the last status 20001; the same value is passed to the DelayedStart scheduled for
     * it.
     */
    public Long lastEventTime = 0L;
    public boolean finished = false;
    /**
     * Makes start call startService only once for this controller.
     */
    public AtomicBoolean serviceStarted = new AtomicBoolean();
    /**
     * Request fields set from outside; startPlayback copies them into the current fields, and
     * start clears them.
     */
    public String requestedUri;
    public boolean pendingFlag;
    public Notification pendingNotification;
    /**
     * Lets unregisterReceiver run only once, because getAndSet returns true only the first time.
     */
    public AtomicBoolean receiverRegistered = new AtomicBoolean(false);
    public AtomicBoolean active = new AtomicBoolean(false);
    public AtomicBoolean playing = new AtomicBoolean(false);
    /**
     * Start position for the next startPlayback; start sets it back to 0.
     */
    public int savedPosition = 0;

    /**
     * Reads the button's selected state, which setPlayButtonState posts: a selected button means
     * pause, otherwise command 10015 is sent only while playing is set.
     */
    public class PlayPauseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.isSelected()) {
                AnalyticsTracker.logEvent(context, "\ubdf0\uc5b4>Audio Pause");
                requestPause();
            } else {
                AnalyticsTracker.logEvent(context, "\ubdf0\uc5b4>Audio Play");
                if (playing.get()) sendCommand(10015, 0, 0, null);
                return;
            }
        }
    }

    /**
     * Order matters: resetBars runs before reset because reset clears currentUri, after which
     * isCurrentTrack is false and the mini bar would be left unreset.
     */
    public class StopClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            stopProgressTimer();
            sendCommand(10014, 0, 0, null);
            notifyStopped();
            resetBars();
            reset();
            if (audioBar != null) audioBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows remaining time while the thumb moves, and pauses polling during a drag so polled
     * positions don't move the thumb away from the user.
     */
    public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (duration != 0 && audioBar != null && audioBar.timeText != null) {
                // Example: with duration 180000 and progress 60000, the text becomes "- 02:00".
                audioBar.setTimeText(formatRemaining(AudioPlaybackController.this, progress));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            stopProgressTimer();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            stopProgressTimer();
            // Sends the final thumb position as int_data1 with command 10021, then polling
            // restarts.
            sendCommand(10021, seekBar.getProgress(), 0, null);
            startProgressTimer();
        }
    }

    /**
     * Passes the touch to the mini bar's play button and returns false, so the touched view still
     * handles the event itself.
     */
    public class ButtonTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (miniBar != null && miniBar.playButton != null) {
                miniBar.playButton.onTouchEvent(event);
            }
            return false;
        }
    }

    public class ServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, final Intent intent) {
            if (intent.getAction().equals("com.solronor.kakaoslide.viewer.media.SlideAudioService")) {
                // All three int extras default to -99999, so an intent that has no "what" extra is
                // handled like statuses 20025 and 20002.
                int id = intent.getIntExtra("what", -99999);
                int data1 = intent.getIntExtra("int_data1", -99999);
                int data2 = intent.getIntExtra("int_data2", -99999);
                String extra = intent.getStringExtra("string_data");
                switch (id) {
                    case -99999:
                    case 20025:
                    case 20002:
                        stopProgressTimer();
                        resetBars();
                        pendingUri = null;
                        loading.set(false);
                        playing.set(false);
                        if (audioBar != null) audioBar.setVisibility(View.INVISIBLE);
                        notifyStopped();
                        return;
                    case 20027:
                        duration = data2;
                        pendingUri = extra;
                        // int_status selects the state: 3 sets playing and starts polling, 4 or 6
                        // set playing but leave the button unselected, 5 marks paused but active
                        // and returns early, and any other value clears both flags.
                        int state = intent.getIntExtra("int_status", 0);

                        if (audioBar != null) {
                            audioBar.seekBar.setMax(duration);
                            audioBar.seekBar.setProgress(data1);
                        }

                        if (state == 3) {
                            playing.set(true);
                            active.set(true);

                            if (audioBar != null) {
                                // A listener that returns false lets the seek bar handle touches
                                // as usual.
                                audioBar.seekBar.setOnTouchListener(new View.OnTouchListener() {
                                    @Override
                                    public boolean onTouch(View v, MotionEvent event) {
                                        return false;
                                    }
                                });
                            }
                            setPlayButtonState(true);
                            startProgressTimer();
                        } else if (state == 4 || state == 6) {
                            playing.set(true);
                            active.set(true);
                            setPlayButtonState(false);
                            if (miniBar != null && miniBar.timeText != null && isCurrentTrack())
                                miniBar.setTimeText(formatRemaining(AudioPlaybackController.this, data1));
                        } else if (state == 5) {
                            playing.set(false);
                            active.set(true);
                            setPlayButtonState(false);
                            return;
                        } else {
                            playing.set(false);
                            active.set(false);
                            setPlayButtonState(false);
                        }

                        // When the service's URI differs from the requested one and a request
                        // exists, command 10001 is sent; state 5 never gets here because of its
                        // early return.
                        if (pendingUri == null || !pendingUri.equals(requestedUri)) {
                            if (requestedUri != null && requestedUri.length() > 0) {
                                String savedRequestedUri = requestedUri;
                                sendCommand(10001, 0, 0, null);
                            }
                        }
                        return;
                    // Reply to the timer's 10031 poll, with the position in data1; it is ignored
                    // until some status has set active.
                    case 10031:
                        if (!active.get()) return;

                        if (audioBar != null && audioBar.seekBar != null) {
                            audioBar.seekBar.post(new AudioControllBarRunnable(audioBar, data1));
                        }

                        // The mini bar time changes only while the progress timer exists, so
                        // polled positions don't overwrite it after polling stops.
                        if (miniBar != null && miniBar.timeText != null && isCurrentTrack() && progressTimer != null)
                            miniBar.setTimeText(formatRemaining(AudioPlaybackController.this, data1));
                        return;
                    case 20016:
                    case 20013:
                        // Ignored unless playing; the playing flag itself is left unchanged here.
                        if (!playing.get()) return;
                        stopProgressTimer();
                        loading.set(false);
                        setPlayButtonState(false);
                        notifyStopped();
                        return;
                    case 20012:
                        if (!active.get()) return;

                        startProgressTimer();
                        // This value is replaced by the service-reported URI at the end of this
                        // case.
                        pendingUri = currentUri;

                        loading.set(true);
                        duration = data2;

                        if (audioBar != null) {
                            audioBar.setVisibility(View.VISIBLE);
                            if (audioBar.seekBar != null) {
                                audioBar.seekBar.setOnTouchListener(new View.OnTouchListener() {
                                    @Override
                                    public boolean onTouch(View v, MotionEvent event) {
                                        return false;
                                    }
                                });
                                audioBar.seekBar.setMax(duration);
                                audioBar.seekBar.setProgress(data1);
                                setPlayButtonState(true);
                            }
                            // The state text joins startPosition, a fixed label and the duration
                            // formatted as mm:ss.
                            audioBar.stateText.setText(startPosition + "\ucabd \uc624\ub514\uc624 \uc7ac\uc0dd \uc911 (" + formatTime(duration) + ")");
                        }

                        pendingUri = extra;

                        if (notification == null) return;
                        try {
                            // keep the notification from being swiped away
                            notification.flags |= Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
                            // Goes through sendControl so the notification travels as the
                            // parcelable "pending_intent" extra.
                            sendControl(10003, 0, 0, notification);
                        } catch (Exception e) {
                        }
                        return;
                    case 20001:
                        active.set(true);
                        Long nextEventTime = System.currentTimeMillis();
                        lastEventTime = nextEventTime;
                        if (pendingFlag) {
                            // The Handler uses the receiver's thread, the main thread by default,
                            // and runs DelayedStart 500 ms later with the recorded time.
                            new Handler().postDelayed(new DelayedStart(AudioPlaybackController.this, nextEventTime), 500);
                        }
                        return;
                    case 20011:
                        if (!active.get()) return;

                        if (audioBar != null) {
                            audioBar.hideProgressAndEnable();
                        }
                        if (isCurrentTrack()) {
                            miniBar.hideProgressAndEnable();
                        }
                        playing.set(true);
                        // Playback goes further only if the request asked for it (wasPlaying) or a
                        // start was already requested (finished).
                        if (!wasPlaying && !finished) return;

                        finished = true;
                        if (!playing.get()) startPlayback();
                        else {
                            sendCommand(10012, 0, 0, null);
                            setPlayButtonState(true);
                        }
                        return;
                    default:
                        return;
                }
            }
        }
    }

    /**
     * Registers the receiver at once; on API 33 and later it is not exported, so other apps'
     * broadcasts of this action don't reach it.
     */
    public AudioPlaybackController(Context context) {
        this.context = context;
        if (receiver == null) receiver = new ServiceReceiver();
        IntentFilter filter = new IntentFilter("com.solronor.kakaoslide.viewer.media.SlideAudioService");
        if (Build.VERSION.SDK_INT >= 33) {
            this.context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.context.registerReceiver(receiver, filter);
        }
        this.receiverRegistered.set(true);
    }

    public void start(Context context) {
        if (!this.serviceStarted.get()) {
            context.startService(new Intent(context, SlideAudioService.class));
            this.serviceStarted.set(true);
        }
        // reset leaves the request fields alone, so they are cleared separately afterwards.
        reset();
        this.savedPosition = 0;
        this.requestedUri = null;
        this.pendingFlag = false;
        this.pendingNotification = null;
    }

    /**
     * Binds the viewer's main audio bar: its play, stop and seek controls drive the service.
     */
    public void setup(SlideAudioControllBar bar) {
        this.audioBar = bar;
        if (bar.playButton != null) bar.playButton.setOnClickListener(new PlayPauseClickListener());
        if (bar.stopButton != null) bar.stopButton.setOnClickListener(new StopClickListener());
        if (bar.seekBar != null) bar.seekBar.setOnSeekBarChangeListener(new SeekBarListener());
    }

    /**
     * Stops polling and tells the service to stop the current track.
     */
    public void stop() {
        stopProgressTimer();
        sendCommand(10014, 0, 0, null);
    }

    /**
     * Removes the status receiver the constructor registered; a second call does nothing.
     */
    public void unregisterReceiver() {
        if (this.receiverRegistered.getAndSet(false)) {
            this.context.unregisterReceiver(this.receiver);
        }
    }

    /**
     * Polls at once and then every 300 ms on the Timer's own thread; each tick sends 10031 only
     * while playing and active.
     */
    public void startProgressTimer() {
        if (this.progressTimer == null) {
            this.progressTimer = new Timer();
            this.progressTimer.schedule(new ProgressTimerTask(), 0, 300);
        }
    }

    /**
     * A cancelled Timer can't schedule again, so the field is nulled and the next start creates a
     * new one.
     */
    public void stopProgressTimer() {
        if (this.progressTimer != null) {
            this.progressTimer.cancel();
            this.progressTimer.purge();
            this.progressTimer = null;
        }
    }

    public final void resetBars() {
        if (this.audioBar != null) this.audioBar.resetViews();
        if (isCurrentTrack()) this.miniBar.resetViews();
    }

    public boolean isLoading() {
        return this.loading.get();
    }

    public boolean isActive() {
        return this.active.get();
    }

    public void requestPause() {
        if (!this.playing.get()) return;
        this.sendCommand(10013, 0, 0, null);
    }

    /**
     * Remaining time with a "- " prefix, using the controller's current duration.
     */
    public static String formatRemaining(AudioPlaybackController playback, int currentTime) {
        long remaining = playback.duration - currentTime;
        return StringHelper.newBuilderFrom("- ").append(playback.formatTime(remaining)).toString();
    }

    /**
     * Like sendCommand, but string_data is always empty and a Notification is attached as the
     * "pending_intent" extra.
     */
    public final void sendControl(int command, int int1, int int2, Notification pendingIntent) {
        Intent intent = new Intent();
        intent.setAction("com.solronor.kakaoslide.viewer.media.controller");
        intent.putExtra("what", command);
        intent.putExtra("int_data1", int1);
        intent.putExtra("int_data2", int2);
        intent.putExtra("string_data", "");
        intent.putExtra("pending_intent", pendingIntent);
        intent.setPackage(this.context.getPackageName());
        this.context.sendBroadcast(intent);
    }

    /**
     * value is cast to String, so it must be a String or null, or a ClassCastException is thrown.
     */
    public final void sendCommand(int command, int int1, int int2, Object value) {
        Intent intent = new Intent();
        intent.setAction("com.solronor.kakaoslide.viewer.media.controller");
        intent.putExtra("what", command);
        intent.putExtra("int_data1", int1);
        intent.putExtra("int_data2", int2);
        intent.putExtra("string_data", (String) value);
        intent.setPackage(this.context.getPackageName());
        this.context.sendBroadcast(intent);
    }

    public void notifyStopped() {
        sendCommand(10004, 0, 0, null);
    }

    /**
     * Clears the playback state and releases any prepared DRM resource; requestedUri and the other
     * request fields remain.
     */
    public void reset() {
        this.duration = 0;
        this.wasPlaying = false;
        this.finished = false;
        this.pendingUri = null;
        this.loading.set(false);
        this.playing.set(false);
        stopProgressTimer();
        this.currentUri = null;
        this.notification = null;
        releaseDrm();
    }

    /**
     * Minutes don't wrap at 60: 3725000 ms gives 62 minutes and 3725 % 60 = 5 seconds, so "62:05".
     */
    public final String formatTime(long millis) {
        long seconds = millis / 1000L % 60L;
        return String.format("%02d:%02d", new Object[]{Long.valueOf(millis / 60000L), Long.valueOf(seconds)});
    }

    public final boolean isCurrentTrack() {
        // True only when a mini bar exists and the playing URI is the one last requested, so the
        // mini bar reflects only its own track.
        return this.miniBar != null && this.currentUri != null && this.currentUri.equals(this.requestedUri);
    }

    /**
     * The current resource is cleared even if removal fails; the return value is true only when
     * the result code maps to RESULT_SUCCESS.
     */
    public final boolean releaseDrm() {
        SlideTalbelorAudioDrmResource resource = this.currentDrmResource;
        if (resource == null) return false;
        int result = DRMClient.RemoveMediaPlay(resource.drmFilePath);
        this.currentDrmResource = null;
        return DrmConfiguration.TalbelorResult.fromCode(result) == DrmConfiguration.TalbelorResult.RESULT_SUCCESS;
    }

    public final void setPlayButtonState(boolean isPlaying) {
        if (this.audioBar != null && this.audioBar.playButton != null) {
            // The selection is posted to each button's thread, and the click listeners read it
            // later to choose between play and pause.
            this.audioBar.playButton.post(new SelectedStateUpdater(this.audioBar, isPlaying));
        }
        if (isCurrentTrack() && this.miniBar.playButton != null) {
            this.miniBar.playButton.post(new SelectedStateUpdater(this.miniBar, isPlaying));
        }
    }

    public final void startPlayback() {
        // Copies the request fields into the current ones first, so that isCurrentTrack holds for
        // the mini bar checks below.
        this.startPosition = this.savedPosition;
        this.wasPlaying = this.pendingFlag;
        this.currentUri = this.requestedUri;
        this.notification = this.pendingNotification;
        if (this.audioBar != null && this.audioBar.progressBar != null) {
            this.audioBar.progressBar.post(new ProgressRunnable(this.audioBar));
        }
        if (isCurrentTrack() && miniBar.progressBar != null) {
            miniBar.progressBar.post(new ProgressRunnable(miniBar));
        }
        if (pendingDrmResource != null && pendingDrmResource.drmFilePath != null) {
            // DRM is prepared again only when the pending path differs from the current one;
            // releaseDrm runs first, so if preparation fails, currentDrmResource stays null.
            if (this.currentDrmResource == null || !this.pendingDrmResource.drmFilePath.equals(this.currentDrmResource.drmFilePath)) {
                releaseDrm();
                if (DrmConfiguration.TalbelorResult.fromCode(DRMClient.PrepareMediaPlay(this.pendingDrmResource.drmFilePath, this.pendingDrmResource.drmKey, this.pendingDrmResource.userUid, this.pendingDrmResource.productId, this.pendingDrmResource.localStreamingUrl, "deviceKey")) == DrmConfiguration.TalbelorResult.RESULT_SUCCESS) {
                    this.currentDrmResource = this.pendingDrmResource;
                }
            }
        }
        // The play command with currentUri is sent whether or not DRM preparation succeeded.
        sendCommand(10011, 0, 0, this.currentUri);
    }

    public class PlayToggleClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (!v.isSelected()) {
                AnalyticsTracker.logEvent(context, "\ubdf0\uc5b4>Audio Play");
                // Resumes with 10015 only for the track that is already playing; any other request
                // marks finished and starts the requested track from scratch.
                if (playing.get() && currentUri != null && currentUri.equals(requestedUri)) {
                    if (!playing.get()) return;
                    sendCommand(10015, 0, 0, null);
                    return;
                }
                finished = true;
                startPlayback();
                return;
            }
            AnalyticsTracker.logEvent(context, "\ubdf0\uc5b4>Audio Pause");
            requestPause();
        }
    }

    public class ProgressTimerTask extends TimerTask {
        @Override
        public void run() {
            if (playing.get() && active.get()) {
                sendCommand(10031, 0, 0, null);
            }
        }
    }
}
