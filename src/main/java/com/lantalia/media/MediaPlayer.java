/*
 * Wraps a PlayerCore behind a MediaPlayer-style API and turns the core's event messages into calls
 * on the hosting activity. The constructor creates an EventHandler on the event looper and gives
 * it to a new PlayerCore, whose listener fields are adapter objects bound to this player. Each
 * public control call logs itself, checks that the core exists and forwards to the core. Start,
 * pause, reset and release also update playbackActive, which, together with keepScreenOn, decides
 * whether the surface keeps the screen on. The expected order is setDataSource while the core is
 * idle, then prepareAsync, then start; events then arrive through EventHandler.handleMessage.
 * getTracks turns the core's renderer groups into TrackInfo arrays for the prepared event.
 */
package com.lantalia.media;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;

import com.solronor.common.util.SlideFlurryLog;
import com.solronor.kakaopage.viewer.humor.HumorViewerActivity;
import com.solronor.kakaoslide.R;

import i.n.i.b.a.s.e.TrackFormat;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;

import unnamed.AndroidVersion;
import unnamed.AnalyticsTracker;
import unnamed.AppUtils;
import unnamed.AudioFocusHelper;
import unnamed.AudioFocusListener;
import unnamed.CoreErrorListener;
import unnamed.CoreInfoListener;
import unnamed.CoreListener;
import unnamed.CoreStateListener;
import unnamed.HttpSettings;
import unnamed.InternalPlayer;
import unnamed.PendingRequest;
import unnamed.PlaybackTracker;
import unnamed.PlayerConfiguration;
import unnamed.PlayerCore;
import unnamed.PlayerEventListeners;
import unnamed.StringHelper;
import unnamed.SystemPropertyReader;
import unnamed.ToastUtil;
import unnamed.VideoSize;

public class MediaPlayer {
    public static final int DEFAULT_FLAGS = 0;

    /**
     * Given to the PlayerCore constructor, so core events are delivered as Messages on the looper
     * this handler was built with.
     */
    public final EventHandler eventHandler;
    public final PlayerCore playerCore;
    public Context context;
    public SurfaceHolder surfaceHolder;
    public CompletionListener completionListener;
    public PreparedListener preparedListener;
    public BufferingListener bufferingListener;
    public ErrorListener errorListener;
    /**
     * This value marks that no buffering period is open. Info 701 replaces it with the current
     * elapsedRealtime, and info 702 puts it back after measuring.
     */
    public long bufferStartTime = -9223372036854775807L;
    /**
     * Milliseconds summed over every closed buffering period. It is only used in the info log
     * line.
     */
    public long accumulatedBufferTime = 0L;
    /**
     * Set on each prepared event to the highest representation bitrate among the group type 2
     * tracks, or left at 0 when the core's bitrate scan is disabled.
     */
    public int startPosition;
    public PendingRequest pending = new PendingRequest();
    /**
     * seekTo clears the cached sample and index of each tracker entry and then calls update(0).
     * Both reset and the error event call stop().
     */
    public final PlaybackTracker seekController;
    /**
     * keepScreenOn and playbackActive must both be true before updateScreenOn keeps the screen on.
     */
    public boolean keepScreenOn;
    public boolean playbackActive;
    /**
     * Handed to the core in prepareAsync, before preparation begins.
     */
    public final PlayerEventListeners eventListeners = new PlayerEventListeners();

    static {
        // Runs once when the class is loaded and logs the build string and device properties under
        // one tag.
        String tag = "INI-MEDIA";
        Log.i(tag, "BUILDPROP : 2.14.0.2021-08-12T15:35.6c3766fb");
        String format = String.format(Locale.US, "PRODUCT=%s, MODEL=%s, ABI=%s, BOARD=%s, BRAND=%s, DEVICE=%s, SDK=%d, RELEASE=%s", Build.PRODUCT, Build.MODEL, AndroidVersion.cpuAbi, Build.BOARD, Build.BRAND, Build.DEVICE, Build.VERSION.SDK_INT, Build.VERSION.RELEASE);
        Log.i(tag, format);
        // The build fingerprint goes on its own log line, after the property line.
        StringHelper.logInfoAppend(new StringBuilder().append("FINGER="), Build.FINGERPRINT, tag);
    }

    /**
     * Declares no methods. EventHandler casts whatever listener is set to HumorViewerActivity, so
     * a listener of any other class fails with ClassCastException when its event arrives.
     */
    public interface CompletionListener {
    }

    public interface PreparedListener {
    }

    public interface ErrorListener {
    }

    public interface BufferingListener {
    }

    /**
     * Joins the strings in iteration order with ", " between them, inside square brackets. For
     * example, ("a", "b") gives "[a, b]", and an empty iterable gives "[]". A null element is
     * appended as "null".
     */
    public static String joinStrings(Iterable<String> iterable) {
        Iterator<String> it = iterable.iterator();
        StringBuilder sb = new StringBuilder("[");
        boolean first = true;
        while (it.hasNext()) {
            String next = it.next();
            if (first) {
                first = false;
            } else {
                sb.append(", ");
            }
            sb.append(next);
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * The event handler is created before the core because PlayerCore takes it in its constructor.
     * All four core listeners are installed before the core is stored in playerCore.
     */
    public MediaPlayer() {
        super();
        logCall("new");
        this.eventHandler = new EventHandler(this, AndroidVersion.eventLooper());
        this.startPosition = 0;
        this.seekController = new PlaybackTracker(this);
        PlayerCore core = new PlayerCore(this.eventHandler);
        core.listener = new CoreListener(this);
        core.infoListener = new CoreInfoListener(this);
        core.errorListener = new CoreErrorListener(this);
        core.stateListener = new CoreStateListener(this);
        this.playerCore = core;
    }

    /**
     * Pairs an int index with one TrackFormat and can be sent in a Parcel.
     */
    public static class TrackRepresentation implements Parcelable {
        public static final Parcelable.Creator<TrackRepresentation> CREATOR = new Parcelable.Creator<TrackRepresentation>() {
            @Override
            public TrackRepresentation createFromParcel(Parcel in) {
                return new TrackRepresentation(in);
            }

            @Override
            public TrackRepresentation[] newArray(int size) {
                return new TrackRepresentation[size];
            }
        };
        public final int trackIndex;
        public final TrackFormat format;

        public TrackRepresentation(int trackIndex, TrackFormat format) {
            super();
            this.trackIndex = trackIndex;
            this.format = format;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the int and then the format; the Parcel constructor must read them back in
            // the same order.
            dest.writeInt(this.trackIndex);
            dest.writeParcelable(this.format, 0);
        }

        public TrackRepresentation(Parcel in) {
            super();
            this.trackIndex = in.readInt();
            // TrackFormat's class loader is passed so readParcelable can find that class's
            // CREATOR.
            this.format = in.readParcelable(TrackFormat.class.getClassLoader());
        }
    }

    /**
     * One track group entry built by getTracks. format is the group's highest-bitrate format, or
     * null when the group has none, and representations holds one entry per format in the group.
     */
    public static class TrackInfo implements Parcelable {
        public static final Parcelable.Creator<TrackInfo> CREATOR = new Parcelable.Creator<TrackInfo>() {
            @Override
            public TrackInfo createFromParcel(Parcel in) {
                return new TrackInfo(in);
            }

            @Override
            public TrackInfo[] newArray(int size) {
                return new TrackInfo[size];
            }
        };
        public final int group;
        public final int index;
        public final int type;
        public final TrackFormat format;
        public final String mimeType;
        public final String language;
        public final TrackRepresentation[] representations;

        public TrackInfo(int group, int index, int type, TrackFormat format, String mimeType, String language, TrackFormat[] representationFormats) {
            super();
            this.group = group;
            this.index = index;
            this.type = type;
            this.format = format;
            this.mimeType = mimeType;
            this.language = language;
            // The array is exactly as long as representationFormats, so an empty input gives an
            // empty array.
            this.representations = new TrackRepresentation[representationFormats.length];
            for (int i = 0; i < representationFormats.length; ++i) {
                this.representations[i] = new TrackRepresentation(type, representationFormats[i]);
            }
        }

        @Override
        public String toString() {
            String typeString;
            // Names track types 0, 1, 2, 3 and 5; any other value, 4 for example, is rendered as
            // "unknown(4)".
            switch (this.type) {
                case 0: {
                    typeString = "unknown";
                    break;
                }
                case 1: {
                    typeString = "video";
                    break;
                }
                case 2: {
                    typeString = "audio";
                    break;
                }
                case 3: {
                    typeString = "timedtext";
                    break;
                }
                case 5: {
                    typeString = "metadata";
                    break;
                }
                default: {
                    typeString = StringHelper.appendIntAndString(StringHelper.newBuilderFrom("unknown("), this.type, ")");
                    break;
                }
            }
            return StringHelper.appendTwoStrings(StringHelper.newBuilderThreeStrings("TrackInfo(type=", typeString, ", mime=").append(this.mimeType).append(", lang="), this.language, ")");
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The field order written here must match the reads in TrackInfo(Parcel) exactly, or
            // every field after the first mismatch is read wrongly.
            dest.writeInt(this.group);
            dest.writeInt(this.index);
            dest.writeInt(this.type);
            dest.writeParcelable(this.format, 0);
            dest.writeString(this.mimeType);
            dest.writeString(this.language);
            dest.writeTypedArray(this.representations, flags);
        }

        public TrackInfo(Parcel in) {
            super();
            this.group = in.readInt();
            this.index = in.readInt();
            this.type = in.readInt();
            this.format = in.readParcelable(TrackFormat.class.getClassLoader());
            this.mimeType = in.readString();
            this.language = in.readString();
            // Rebuilds the representations array with TrackRepresentation.CREATOR, the counterpart
            // of writeTypedArray above.
            this.representations = in.createTypedArray(TrackRepresentation.CREATOR);
        }
    }

    /**
     * As an inner class it reaches its enclosing player through MediaPlayer.this. owner is the
     * player passed at construction, and listener callbacks receive owner.
     */
    public class EventHandler extends Handler {
        public final MediaPlayer owner;

        public EventHandler(MediaPlayer mp, Looper looper) {
            super(looper);
            this.owner = mp;
        }

        @Override
        public void handleMessage(Message msg) {
            // Dispatches on msg.what. Events 3, 5, 100 and 200 carry their values in arg1 and
            // arg2.
            switch (msg.what) {
                case 0: {
                    // no-op message
                    return;
                }
                case 1: {
                    Log.d("MediaPlayer", "MEDIA_PREPARED event");
                    // Example: representations with bitrates 800000, -1 and 1200000 leave
                    // startPosition at 1200000, because -1 counts as 0 and the maximum is kept.
                    TrackInfo[] ti = MediaPlayer.getTracks(MediaPlayer.this, 2);
                    MediaPlayer.this.startPosition = 0;
                    if (!MediaPlayer.this.playerCore.bitrateScanDisabled) {
                        for (TrackInfo track : ti) {
                            for (TrackRepresentation r : track.representations) {
                                MediaPlayer.this.startPosition = Math.max(MediaPlayer.this.startPosition, r.format.bitrate != -1 ? r.format.bitrate : 0);
                            }
                        }
                    }
                    // These lookups query the core for groups 1, 3 and 5, and their results are
                    // not kept. requireNonNull on MediaPlayer.this never throws.
                    MediaPlayer.getTracks(MediaPlayer.this, 1);
                    Objects.requireNonNull(MediaPlayer.this);
                    MediaPlayer.getTracks(MediaPlayer.this, 3);
                    Objects.requireNonNull(MediaPlayer.this);
                    MediaPlayer.getTracks(MediaPlayer.this, 5);
                    Objects.requireNonNull(MediaPlayer.this);
                    PreparedListener pl = MediaPlayer.this.preparedListener;
                    if (pl != null) {
                        MediaPlayer mp = this.owner;
                        HumorViewerActivity activity = (HumorViewerActivity) pl;
                        // The activity's playerState is set to 3 before audio focus and seeking
                        // are handled.
                        activity.playerState = 3;
                        MediaPlayer activityPlayer = activity.player;
                        if (activityPlayer != null) {
                            PlayerCore core = activityPlayer.playerCore;
                            if (core != null) {
                                InternalPlayer internalPlayer = core.internalPlayer;
                                int width = (internalPlayer != null ? internalPlayer.videoSize : new VideoSize(0, 0)).width;
                            }
                            if (core != null) {
                                InternalPlayer internalPlayer = core.internalPlayer;
                                int height = (internalPlayer != null ? internalPlayer.videoSize : new VideoSize(0, 0)).height;
                            }
                        }
                        // The focus helper is created on the first prepare only, but focus is
                        // requested on every prepare. Any exception is swallowed so the rest of
                        // the prepare handling still runs.
                        try {
                            if (activity.audioFocusHelper == null) {
                                activity.audioFocusHelper = new AudioFocusHelper(activity, new AudioFocusListener(activity));
                            }
                            activity.audioFocusHelper.requestFocus();
                        } catch (Exception ignored) {
                        }
                        if (activity.notPrepared) {
                            // a start position within a second of the end moves back ten seconds
                            if (activity.resumePositionMs >= 0L) {
                                MediaPlayer currentPlayer = activity.player;
                                if (currentPlayer != null && activity.durationMs < 0L) {
                                    long duration = currentPlayer.getDuration();
                                    activity.durationMs = duration;
                                    // Example: if the duration is 60000 and resumePositionMs is
                                    // 59500, the gap is 500, which is at most 1000, so the resume
                                    // position becomes 50000. This check runs only on the first
                                    // prepare and only while durationMs is still negative.
                                    if (duration > 0L && duration - activity.resumePositionMs <= 1000L) {
                                        activity.resumePositionMs = duration - 10000L;
                                    }
                                }
                            }
                            activity.notPrepared = false;
                        }
                        // Playback is toggled before the seek. seekTo clamps a negative resume
                        // position to 0 whenever the duration is known.
                        activity.togglePlayback(activity.playWhenReady);
                        mp.seekTo((int) activity.resumePositionMs);
                        activity.updateProgress((int) activity.resumePositionMs, false);
                        activity.updateControlVisibility(activity.controlsVisible);
                    }
                    return;
                }
                case 2: {
                    // The completion listener is told first. playbackActive is then cleared so the
                    // surface may let the screen sleep.
                    Log.d("MediaPlayer", "MEDIA_PLAYBACK_COMPLETE event");
                    CompletionListener cl = MediaPlayer.this.completionListener;
                    if (cl != null) {
                        MediaPlayer mp = this.owner;
                        ((HumorViewerActivity) cl).onPlaybackCompleted(mp);
                    }
                    MediaPlayer.this.playbackActive = false;
                    MediaPlayer.this.updateScreenOn();
                    return;
                }
                case 3: {
                    Log.d("MediaPlayer", StringHelper.newBuilderFrom("MEDIA_BUFFERING_UPDATE event, ").append(msg.arg1).toString());
                    BufferingListener bl = MediaPlayer.this.bufferingListener;
                    if (bl != null) {
                        // A percent above 0 hides the waiting indicator, and 0 or below shows it.
                        // The value is stored in bufferPercent either way.
                        int percent = msg.arg1;
                        HumorViewerActivity activity = (HumorViewerActivity) bl;
                        if (percent > 0) {
                            activity.setWaitingVisible(false);
                        } else {
                            activity.setWaitingVisible(true);
                        }
                        activity.bufferPercent = percent;
                    }
                    return;
                }
                case 4: {
                    // Seek-complete, video-size, timed-text, license, QoE and metadata events are
                    // only logged and reach no listener.
                    Log.d("MediaPlayer", "MEDIA_SEEK_COMPLETE event");
                    Objects.requireNonNull(MediaPlayer.this);
                    return;
                }
                case 5: {
                    Log.d("MediaPlayer", StringHelper.newBuilderFrom("MEDIA_SET_VIDEO_SIZE event, ").append(msg.arg1).append(", ").append(msg.arg2).toString());
                    Objects.requireNonNull(MediaPlayer.this);
                    return;
                }
                case 99: {
                    Log.d("MediaPlayer", "MEDIA_TIMED_TEXT event");
                    Objects.requireNonNull(MediaPlayer.this);
                    return;
                }
                // An error is "handled" only when the activity restarts playback itself. In that
                // case completion is not reported. If the activity is finishing, or no error
                // listener is set, handled stays false and onPlaybackCompleted still fires.
                case 100: {
                    // arg1 and arg2 hold the error codes. The log shows extra in decimal and again
                    // in hex.
                    int what = msg.arg1;
                    int extra = msg.arg2;
                    Log.e("MediaPlayer", StringHelper.newBuilderMixedFive("Error (", what, ",", extra, ",").append(Integer.toHexString(extra)).append(")").toString());
                    // true when the activity restarts playback itself
                    boolean handled = false;
                    ErrorListener errorListener = MediaPlayer.this.errorListener;
                    if (errorListener != null) {
                        MediaPlayer mp = this.owner;
                        HumorViewerActivity activity = (HumorViewerActivity) errorListener;
                        String logText = ">> ##HumorViewerActivity## onError() called with: mp = [" + mp + "], what = [" + what + "], extra = [" + extra + "]";
                        // When the activity is finishing, the activity branch does nothing, so
                        // handled stays false.
                        if (!activity.isFinishing()) {
                            activity.setWaitingVisible(false);
                            activity.allowScreenSleep();
                            activity.playerState = -2;
                            // Once L3 DRM is on, each error bumps retryCount and
                            // restarts playback. Starting from 0, this allows up to three such
                            // restarts before the error is reported.
                            if (HumorViewerActivity.useL3Drm && activity.retryCount < 3) {
                                ++activity.retryCount;
                                activity.restartPlayback();
                                handled = true;
                            } else if (!HumorViewerActivity.useL3Drm && (
                                    extra == -102902 || extra == -102998)) {
                                // Example: the first error with one of these two extra codes
                                // switches the flag on and restarts playback. Because the flag is
                                // a static field, the next three errors each take the retry branch
                                // as retryCount goes from 0 to 3. A fifth error is reported to the
                                // user.
                                HumorViewerActivity.useL3Drm = true;
                                activity.restartPlayback();
                                handled = true;
                            } else {
                                // needsRestart records whether the network was down when the
                                // error was reported.
                                if (!AppUtils.isNetworkConnected()) {
                                    activity.needsRestart = true;
                                } else {
                                    activity.needsRestart = false;
                                }
                                // The user-facing message is formatted from the player_error
                                // string resource with what and extra.
                                String message = activity.getString(R.string.player_error, what, extra);
                                ToastUtil.show(false, message);
                                // The literal passed to isEmpty is not empty, so eventName is
                                // always humor_ini_error_1.
                                String eventName = TextUtils.isEmpty("humor_ini_error_1") ? "humor_error_unknown" : "humor_ini_error_1";
                                AnalyticsTracker.captureException(eventName, activity.new HumorLogException(what, extra));
                                HashMap<String, Object> customParams = new HashMap<>();
                                // Zero codes are left out of the event parameters. For example,
                                // what=1 and extra=0 sends only "error".
                                if (what != 0) {
                                    customParams.put("error", what);
                                }
                                if (extra != 0) {
                                    customParams.put("extra", extra);
                                }
                                AnalyticsTracker.logDebugEvent(SlideFlurryLog.DebugType.VodPlayerError, 21070101, customParams);
                            }
                        }
                    }
                    // Completion is reported only when no restart happened. playbackActive, the
                    // screen-on flag and the tracker are cleared for every error.
                    CompletionListener cl = MediaPlayer.this.completionListener;
                    if (cl != null && !handled) {
                        MediaPlayer mp = this.owner;
                        ((HumorViewerActivity) cl).onPlaybackCompleted(mp);
                    }
                    MediaPlayer.this.playbackActive = false;
                    MediaPlayer.this.updateScreenOn();
                    MediaPlayer.this.seekController.stop();
                    return;
                }
                case 200: {
                    // Info 701 and 702 open and close a timed buffering period. Other info codes
                    // are only logged.
                    int what = msg.arg1;
                    int extra = msg.arg2;
                    String extraString = "";
                    if (what == 701) {
                        // A repeated 701 while a period is already open keeps the earlier start
                        // time.
                        if (MediaPlayer.this.bufferStartTime == -9223372036854775807L) {
                            MediaPlayer.this.bufferStartTime = SystemClock.elapsedRealtime();
                        }
                    } else if (what == 702) {
                        String str = "";
                        if (MediaPlayer.this.bufferStartTime != -9223372036854775807L) {
                            // Example: if buffering started at 10000 ms and ended at 12500 ms,
                            // duration is 2500 ms and is logged as 2.5. If 1000 ms had already
                            // accumulated, the log shows 3.5.
                            long duration = SystemClock.elapsedRealtime() - MediaPlayer.this.bufferStartTime;
                            MediaPlayer.this.accumulatedBufferTime += duration;
                            str = StringHelper.newBuilderFrom(" for ").append((float) duration / 1000.0f).append(" accumulated ").append((float) MediaPlayer.this.accumulatedBufferTime / 1000.0f).toString();
                        } else {
                            str = " start time not set";
                        }
                        extraString = str;
                        // The start time is reset even when no 701 preceded this 702, so the next
                        // 701 always starts a fresh period.
                        MediaPlayer.this.bufferStartTime = -9223372036854775807L;
                    }
                    // The log line shows the info code with its name from getInfoString, then
                    // extra, then the timing text from 702.
                    Log.d("MediaPlayer", StringHelper.newBuilderStringIntString("Info (", what, " ").append(getInfoString(what)).append(",").append(extra).append(")").append(extraString).toString());
                    Objects.requireNonNull(MediaPlayer.this);
                    return;
                }
                case 202: {
                    Log.d("MediaPlayer", "MEDIA_LICENSE_RESPONSE event");
                    Objects.requireNonNull(MediaPlayer.this);
                    return;
                }
                case 300: {
                    Log.d("MediaPlayer", "MEDIA_QOE_ALERT event");
                    Objects.requireNonNull(MediaPlayer.this);
                    return;
                }
                case 400: {
                    Log.d("MediaPlayer", "MEDIA_META_DATA event");
                    Objects.requireNonNull(MediaPlayer.this);
                    return;
                }
                default: {
                    Log.e("MediaPlayer", StringHelper.newBuilderFrom("Unknown message type ").append(msg.what).toString());
                    return;
                }
            }
        }

        /**
         * Maps info codes to names for logging only. For example, 701 gives BUFFERING_START, and
         * an unmatched code such as 703 gives "undef".
         */
        private String getInfoString(int type) {
            switch (type) {
                case 1: {
                    return "UNKNOWN";
                }
                case 3: {
                    return "VIDEO_RENDERING_START";
                }
                case 700: {
                    return "VIDEO_TRACK_LAGGING";
                }
                case 701: {
                    return "BUFFERING_START";
                }
                case 702: {
                    return "BUFFERING_END";
                }
                case 704: {
                    return "MAX_BUFFER_SIZE";
                }
                case 800: {
                    return "BAD_INTERLEAVING";
                }
                case 801: {
                    return "NOT_SEEKABLE";
                }
                case 802: {
                    return "METADATA_UPDATE";
                }
                case 901: {
                    return "UNSUPPORTED_SUBTITLE";
                }
                case 902: {
                    return "SUBTITLE_TIMED_OUT";
                }
                case 100000: {
                    return "CUSTOM_BASE";
                }
                case 100106: {
                    return "VIDEO_TRACK_SWITCHED";
                }
                case 100105: {
                    return "TUNNELED_VIDEO_PLAYBACK_ENABLED";
                }
                case 110001: {
                    return "SIMPLE_MEDIA_FORMAT";
                }
                case 110000: {
                    return "VENDOR_CUSTOM_BASE";
                }
                case 100001: {
                    return "TIMEDTEXT_TRACK_CHANGED";
                }
                case 100103: {
                    return "CURRENT_STREAMING_BANDWIDTH";
                }
                case 100104: {
                    return "CURRENT_PLAYING_BANDWIDTH";
                }
                case 100201: {
                    return "MEDIA_INFO_TIMEDTEXT_ERROR";
                }
                case 1000001: {
                    return "BUFFER_STATUS";
                }
                case 1000002: {
                    return "CURRENT_BANDWIDTH";
                }
                case 1000010: {
                    return "ADAPTIVE_CURRENT_STREAM_BANDWIDTH";
                }
                case 1000011: {
                    return "ADAPTIVE_CURRENT_PLAYING_BANDWIDTH";
                }
                case 1000051: {
                    return "SEGMENT_REWIND";
                }
                case 1000052: {
                    return "SEGMENT_JUMP";
                }
                case 1000061: {
                    return "AWS_MEDIA_ANALYTICS";
                }
            }
            return "undef";
        }
    }

    /**
     * Returns 0 without a core. Otherwise the core's long position is narrowed to int by a plain
     * cast.
     */
    public int getCurrentPosition() {
        long time;
        PlayerCore player = this.playerCore;
        if (player != null) {
            time = player.getCurrentPosition();
        } else {
            time = 0;
        }
        return (int) time;
    }

    /**
     * The core's sentinel for an unknown duration is reported as -1. Any other value is narrowed
     * to int by a plain cast.
     */
    public int getDuration() {
        PlayerCore player = this.playerCore;
        long duration = player != null ? player.getDuration() : -9223372036854775807L;
        return duration == -9223372036854775807L ? -1 : (int) duration;
    }

    /**
     * Reads the core state under its lock. State 10 throws. The result is true only in state 5
     * with an internal player that reports itself active.
     */
    public boolean isPlaying() {
        ensureInitialized();
        PlayerCore player = this.playerCore;
        synchronized (player.lock) {
            if (player.isInState(10)) {
                throw new IllegalStateException(player.invalidStateMessage("isPlaying"));
            }
            InternalPlayer internalPlayer = player.internalPlayer;
            return player.state == 5 && (internalPlayer != null && internalPlayer.isActive());
        }
    }

    public void seekTo(int msec) {
        logCall("seekTo", msec);
        ensureInitialized();
        long position = msec;
        // Clamping happens only when the core knows the duration. For example, with a duration of
        // 90000, 120000 becomes 90000 and -500 becomes 0. With an unknown duration, msec is passed
        // on unchanged.
        if (this.playerCore.getDuration() != -9223372036854775807L) {
            position = Math.min(Math.max(0, msec), this.getDuration());
        }
        this.playerCore.seekTo(position, false);
        PlaybackTracker tracker = this.seekController;
        // Each tracker entry loses its cached sample and index before update(0) runs.
        for (PlaybackTracker.Entry entry : tracker.entries) {
            entry.lastSample = null;
            entry.lastIndex = -1;
        }
        tracker.update(0L);
    }

    public void setDataSource(Context context, Uri uri) throws IOException {
        String uriStr;
        StringBuilder sb;
        // Only the URI scheme reaches the log; everything after "://" is replaced with a fixed
        // placeholder.
        if (uri == null) {
            uriStr = "null";
        } else {
            String scheme = uri.getScheme();
            uriStr = StringHelper.appendTwoStrings(new StringBuilder(), scheme != null ? StringHelper.concatTwoStrings(scheme, "://") : "", "<suppressed>");
        }
        logCall("setDataSource", context, uriStr, "null");
        this.ensureInitialized();
        SystemPropertyReader prop = SystemPropertyReader.getInstance();

        String deviceName = prop.get("ro.product.name");
        String model = prop.get("ro.product.model");
        String sdkString = prop.get("ro.build.version.sdk");
        // An empty sdk property counts as 0. A non-numeric value makes parseInt throw
        // NumberFormatException.
        int sdk = sdkString.equals("") ? 0 : Integer.parseInt(sdkString);
        String board = prop.get("ro.product.board");
        String hardware = prop.get("ro.hardware");
        String cpuAbi = prop.get("ro.product.cpu.abi");
        String cpuAbi2 = prop.get("ro.product.cpu.abi2");
        sb = new StringBuilder();
        // Logs every property on one MEDIA_COMMON line, each after a short "@" tag, with cpuAbi2
        // last.
        StringHelper.logInfoAppend(sb.append("DICESYSPROP: ").
                append("@N").append(deviceName).
                append("@M").append(model).
                append("@S").append(sdk).
                append("@B").append(board).
                append("@H").append(hardware).
                append("@A").append(cpuAbi).
                append("@A2"), cpuAbi2, "MEDIA_COMMON");
        String release = Build.VERSION.RELEASE;
        String packageName = "Unknown Application";
        // If the application lookup throws, packageName keeps its default, so the user agent is
        // still built.
        try {
            packageName = context.getApplicationContext().getApplicationInfo().packageName;
        } catch (Exception excep) {
            // keep the default name
        }
        // userAgent is a static field, so it applies to every player in the process and the last
        // setDataSource call sets it.
        HttpSettings.userAgent = "inidrmagent/2.0 (Android " + release + "; " + packageName + ")";
        this.context = context;
        PlayerCore core = this.playerCore;
        String url = uri.toString();
        // only an idle core accepts a data source
        synchronized (core.lock) {
            // Checking and advancing the state inside one lock means that, of two concurrent
            // calls, only one can move the core from 1 to 2. The other one throws.
            if (core.state != 1) {
                throw new IllegalStateException("Player state is invalid : " + core.getStateName());
            }
            core.state = 2;
        }
        core.context = context;
        core.dataSourceUrl = url;
        // Each data source starts with an empty, read-only header map.
        core.headers = Collections.unmodifiableMap(new HashMap<>());
        String lowerUrl = core.dataSourceUrl.toLowerCase();
        if (lowerUrl.startsWith("http") || lowerUrl.startsWith("https")) {
            core.isStreaming = true;
        }
    }

    public void setDisplay(SurfaceHolder sh) {
        logCall("setDisplay", sh);
        ensureInitialized();
        this.surfaceHolder = sh;
        PlayerCore core = this.playerCore;
        // The pending surface is cleared first, so a holder parked earlier is dropped once an
        // internal player exists to take the new one directly.
        core.pendingSurface = null;
        InternalPlayer internalPlayer = core.internalPlayer;
        if (internalPlayer != null) {
            internalPlayer.setDisplay(sh);
        } else {
            core.pendingSurface = sh;
        }
        // Screen-on is recomputed because the flag lives on the holder, which may have just
        // changed.
        this.updateScreenOn();
    }

    public void setVolume(float volume) {
        logCall("setVolume", volume);
        PlayerCore core = this.playerCore;
        if (core != null) {
            synchronized (core.lock) {
                // Only states 1 through 8 accept a volume; any other state throws before the
                // volume is touched.
                if (!core.isInState(1, 2, 4, 3, 5, 6, 7, 8)) {
                    throw new IllegalStateException(core.invalidStateMessage("setVolume"));
                }
            }
            InternalPlayer internalPlayer = core.internalPlayer;
            if (internalPlayer != null) {
                internalPlayer.setVolume(volume);
            } else {
                // Without an internal player, the volume is stored as a pending value for both
                // channels.
                core.pendingRightVolume = volume;
                core.pendingLeftVolume = volume;
            }
        }
    }

    public void prepareAsync(int startPositionMs, PlayerConfiguration configuration) {
        logCall("prepareAsync", startPositionMs, configuration);
        ensureInitialized();
        // The listeners are attached before preparation starts, so events raised during
        // preparation reach them.
        this.playerCore.eventListeners = this.eventListeners;
        this.playerCore.prepareAsync(startPositionMs, configuration);
    }

    public void start() {
        logCall("start");
        ensureInitialized();
        this.playerCore.start();
        // playbackActive is set only after core.start() returns; if start throws, the flag and the
        // screen-on state stay unchanged.
        this.playbackActive = true;
        this.updateScreenOn();
    }

    public void pause() {
        logCall("pause");
        ensureInitialized();
        this.playerCore.pause();
        this.playbackActive = false;
        this.updateScreenOn();
    }

    public void reset() {
        logCall("reset");
        ensureInitialized();
        // Besides clearing playbackActive, reset also stops the tracker, which pause does not do.
        this.playerCore.reset();
        this.playbackActive = false;
        this.updateScreenOn();
        this.seekController.stop();
    }

    public void release() {
        logCall("release");
        ensureInitialized();
        this.playerCore.release();
        this.playbackActive = false;
        // updateScreenOn runs while the old holder is still set, so its keep-screen-on flag is
        // cleared before the reference is dropped.
        this.updateScreenOn();
        this.surfaceHolder = null;
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        logCall("setScreenOnWhilePlaying", screenOn);
        this.keepScreenOn = screenOn;
        this.updateScreenOn();
    }

    /**
     * The screen stays on only when both flags are true. With no holder set, nothing happens.
     */
    public final void updateScreenOn() {
        SurfaceHolder holder = this.surfaceHolder;
        if (holder != null) {
            holder.setKeepScreenOn(keepScreenOn && playbackActive);
        }
    }

    /**
     * No args gives "()". One arg goes through String.valueOf, so null shows as "null". Several
     * args are joined by ", ", so (1, "a") gives "1, a". The line is prefixed with this object's
     * hash code in hex.
     */
    public final void logCall(String methodName, Object... args) {
        String parameters;
        if (args.length == 0) {
            parameters = "";
        } else if (args.length == 1) {
            parameters = String.valueOf(args[0]);
        } else {
            StringBuilder word = new StringBuilder();
            boolean first = true;
            for (Object arg : args) {
                if (first) {
                    first = false;
                } else {
                    word.append(", ");
                }
                word.append(arg);
            }
            parameters = word.toString();
        }
        Log.d("MediaPlayer", StringHelper.newBuilderFrom("mp@").append(Integer.toHexString(this.hashCode())).append(".").append(methodName).append("(").append(parameters).append(")").toString());
    }

    public final void ensureInitialized() {
        // The public control methods call this before touching the core.
        if (this.playerCore == null) {
            throw new IllegalStateException("Player is in an invalid state.");
        }
    }

    /**
     * Returns an empty array when the core has no renderer for groupType. Group types 0 and 2 both
     * map to track type 1, 1 maps to 2, 3 and 5 keep their value, and any other value maps to 0.
     */
    public static TrackInfo[] getTracks(MediaPlayer mediaPlayer, int groupType) {
        TrackInfo[] info;
        TrackFormat selectedFormat;
        int selectedGroupIndex = mediaPlayer.playerCore.getRendererIndex(groupType);
        if (selectedGroupIndex == -1) {
            info = new TrackInfo[0];
        } else {
            int groupLength = mediaPlayer.playerCore.getTrackGroupCount(selectedGroupIndex);
            int trackType = 0;
            switch (groupType) {
                case 0: {
                    trackType = 1;
                    break;
                }
                case 3: {
                    trackType = 3;
                    break;
                }
                case 5: {
                    trackType = 5;
                    break;
                }
                case 2: {
                    trackType = 1;
                    break;
                }
                case 1: {
                    trackType = 2;
                    break;
                }
            }
            info = new TrackInfo[groupLength];
            for (int i = 0; i < groupLength; ++i) {
                TrackFormat[] formats = mediaPlayer.playerCore.getTrackFormats(selectedGroupIndex, i);
                selectedFormat = null;
                // Keeps the highest bitrate, and the first one wins a tie because equal bitrates
                // are skipped. For example, bitrates 500, 900, 900 select the first 900.
                for (TrackFormat format : formats) {
                    if (selectedFormat != null && format.bitrate <= selectedFormat.bitrate) continue;
                    selectedFormat = format;
                }
                // A group with no formats leaves selectedFormat null, giving an empty mime type
                // and the language "und".
                String mimeType = selectedFormat != null && selectedFormat.mimeType != null ? selectedFormat.mimeType : "";
                String language = selectedFormat != null && selectedFormat.language != null ? selectedFormat.language : "und";
                info[i] = new TrackInfo(selectedGroupIndex, i, trackType, selectedFormat, mimeType, language, formats);
            }
        }
        return info;
    }

    @Override
    public void finalize() {
    }
}
