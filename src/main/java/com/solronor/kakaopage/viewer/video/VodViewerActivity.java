/*
 * Downloads a DRM-protected video through DRMClient and opens a player activity once enough of it
 * has arrived. onCreate builds a VideoInfo from the inherited viewer fields, registers a
 * WifiDownloadListener that wraps the downloadCallback field, and starts the download. The
 * listener turns numeric SDK event types into DownloadCallback calls and holds a Wi-Fi lock while
 * the download runs. When progress passes the media header size, or the download reports ready,
 * startPlayback prepares the media and launches the player. The finishing flag lets only the first
 * of those paths, or the cleanup in finish(), do its work, and headerSize is cached on the
 * activity for both onProgress and startPlayback.
 */
package com.solronor.kakaopage.viewer.video;

import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.talbelor.drm.DRMClient;
import com.talbelor.player.VodPlayerActivity;
import com.solronor.common.util.SlideFlurryLog.DebugType;
import com.solronor.kakaoslide.R;
import com.solronor.kakaoslide.common.GlobalApplication;
import com.solronor.kakaoslide.drm.DrmConfiguration.TalbelorResult;
import com.solronor.kakaoslide.page.model.LastReadPosition;
import com.solronor.kakaoslide.viewer.page.activity.KSCommonViewerActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AdManager;
import unnamed.AnalyticsTracker;
import unnamed.AppUtils;
import unnamed.DrmSession;
import unnamed.SlideXmlParser;

public class VodViewerActivity extends KSCommonViewerActivity {

    /**
     * Claimed once with compareAndSet from false to true. Whichever of the progress, ready or
     * finish runnables claims it first does its work, and the others do nothing; onCreate sets it
     * back to false.
     */
    public final AtomicBoolean finishing = new AtomicBoolean(false);

    public static final int DEFAULT_VALUE = 0;

    /**
     * Read and then set to null in onCreate, so after onCreate this field is null.
     */
    public ViewerToken pendingToken = new ViewerToken() {};

    public VideoInfo videoInfo;
    /**
     * The listener holds this callback only through a weak reference, so this field is what keeps
     * it reachable while the activity lives.
     */
    public DownloadCallback downloadCallback = new DownloadCallback() {
        @Override
        public void onStart() {
        }

        /**
         * 다운로드가 진행됨에 따라 호출되는 콜백.
         * 현재까지 다운로드 된 컨텐츠의 크기인 currentOffset를 전달받음
         *
         * @param videoInfo
         * @param currentOffset
         */
        @Override
        public void onProgress(VideoInfo videoInfo, long currentOffset) {
            // The path and key are read from the passed VideoInfo, not from the activity field.
            final String playerBasePath = videoInfo.localFilePath;
            final String key = videoInfo.contentKey;
            int headerSize = -1;
            try {
                // The header size is fetched once and cached on the activity while it is still
                // negative. A NullPointerException leaves the local value at -1, so this event
                // does not start playback.
                if (VodViewerActivity.this.headerSize < 0) {
                    VodViewerActivity.this.headerSize = DRMClient.GetMediaHeaderSize(playerBasePath, key);
                }
                headerSize = VodViewerActivity.this.headerSize;
            } catch (NullPointerException e) {
            }
            // 현재까지 받은 컨텐츠가 헤더 크기보다 크면 Play 시작
            if (headerSize > 0 && currentOffset > headerSize) {
                // Example: with a header of 4096 bytes, an offset of 4000 posts nothing, while
                // 5000 posts a runnable. Several progress events can queue runnables, but only the
                // first to claim the flag starts playback and finishes.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (finishing.compareAndSet(/* expect */ false, /* update */ true)) {
                            startPlayback(VodViewerActivity.this, videoInfo);
                            finish();
                        }
                    }
                });
            }
        }

        /**
         * 미리보기용 컨텐츠의 다운드로드가 완료됬을때 호출.
         */
        @Override
        public void onComplete() {
        }

        /**
         * 미리보기용 컨텐츠를 다운로드 받을수 있게 되면 호출되는 콜백.
         */
        @Override
        public void onReady(VideoInfo videoInfo) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (finishing.compareAndSet(/* expect */ false, /* update */ true)) {
                        startPlayback(VodViewerActivity.this, videoInfo);
                        finish();
                    }
                }
            });
        }

        /**
         * 에러 발생시 호출되는 콜백
         */
        @Override
        public void onError(String errorMessage) {
            // onError has no VideoInfo parameter, so this reads the activity's videoInfo field and
            // guards against it being null.
            String pid = videoInfo == null ? null : videoInfo.productId;
            HashMap params = new HashMap();
            // The product id goes through AdManager.parseId into the "pid" parameter of the debug
            // event, while the error text is sent unchanged with the captured message.
            params.put("pid", AdManager.parseId(pid));

            VodViewerActivity.this.getApplicationContext();
            AnalyticsTracker.captureMessage(DebugType.MediaActivityError + "_16083118", errorMessage);
            VodViewerActivity.this.getApplicationContext();
            AnalyticsTracker.logDebugEvent(DebugType.MediaActivityError, 16083118, params);
        }
    };

    /**
     * Adapts DRMClient's numeric download events to DownloadCallback. Weak references keep a
     * listener retained by the SDK from holding the VideoInfo or callback alive; once either is
     * collected, the events that need it are dropped.
     */
    public static class WifiDownloadListener implements DRMClient.DownloadListener {

        public WeakReference<VideoInfo> videoInfoRef;
        public WeakReference<DownloadCallback> callbackRef;

        /**
         * Acquired on the start event. Every event except start and progress releases it if held,
         * and the isHeld checks keep at most one hold so a single release frees it.
         */
        public WifiManager.WifiLock wifiLock;

        public WifiDownloadListener(VideoInfo videoInfo, DownloadCallback callback) {
            videoInfoRef = new WeakReference<>(videoInfo);
            callbackRef = new WeakReference<>(callback);
            WifiManager wifiManager = (WifiManager) GlobalApplication.getAppContext()
                    .getApplicationContext().getSystemService(WIFI_SERVICE);
            wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, "VideoDownloadLock");
        }

        /**
         *  DRM SDK의 DownloadListener 주요 이벤트 처리
         *  이벤트(type)
         *  EVENT_START(1) 다운로드 시작시 호출,value = 0
         *  EVENT_PROGRESS(2) 다운로드 진행중 호출, value = 다운로드된 파일크기
         *  DOWNLOAD_FINISHED(3) 다운로드 완료, value = 0: handled as ready to play
         *  DOWNLOAD_USERSTOP(4) 사용자 중지, value = 0
         *  EVENT_ERROR(5) 다운로드 에러, value = 오류코드
         * @param path
         * @param type
         * @param value
         */
        @Override
        public void onDownload(String path, int type, long value) {
            // A null path drops the event entirely, including the lock release below.
            if (path == null) {
                return;
            }
            // The lock is released before any return for a collected callback or video info.
            if (type != 1 && type != 2 && wifiLock.isHeld()) {
                wifiLock.release();
            }
            // When the callback has been collected, the event is dropped after the lock handling
            // above.
            DownloadCallback callback = callbackRef.get();
            if (callback == null) {
                return;
            }
            VideoInfo videoInfo;
            // Type codes follow the table above; a type outside 1 to 5 matches no case, and only
            // the lock release above applies to it.
            switch (type) {
                case 1:
                    callback.onStart();
                    if(!wifiLock.isHeld()){
                        wifiLock.acquire();
                    }
                    break;
                // A finished download is reported as ready, which leads straight to playback in
                // the activity's callback.
                case 3:
                    videoInfo = videoInfoRef.get();
                    if (videoInfo == null) {
                        return;
                    }
                    callback.onReady(videoInfo);
                    if(wifiLock.isHeld()){
                        wifiLock.release();
                    }
                    break;
                case 2:
                    videoInfo = videoInfoRef.get();
                    if (videoInfo == null) {
                        return;
                    }
                    callback.onProgress(videoInfo, value);
                    break;

                case 4:
                    // A user stop is reported through onComplete, which is empty in the activity's
                    // callback.
                    callback.onComplete();
                    if(wifiLock.isHeld()){
                        wifiLock.release();
                    }
                    break;
                case 5:
                    // For an error event, value carries the error code.
                    // RESULT_FAIL_ALREADY_DOWNLOADED is reported as ready so a file already on
                    // disk still plays, and any other code is reported by its enum name.
                    TalbelorResult result = TalbelorResult.fromCode((int) value);
                    if (TalbelorResult.RESULT_FAIL_ALREADY_DOWNLOADED == result) {
                        videoInfo = videoInfoRef.get();
                        if (videoInfo == null) {
                            return;
                        }
                        callback.onReady(videoInfo);
                    } else {
                        callback.onError(result.name());
                    }
                    if(wifiLock.isHeld()){
                        wifiLock.release();
                    }
                    break;
            }
        }
    }

    /**
     * Immutable description of the remote media: title, download URL, file name, total size,
     * content key and last read position.
     */
    public static class RetrievingVideoInfo {
        public final String mediaTitle;
        public final String downloadUrl;
        public final String fileName;
        public final long fileSize;
        public final String contentKey;
        public final LastReadPosition lastReadPosition;

        public RetrievingVideoInfo(String mediaTitle, String downloadUrl, String fileName, long fileSize, String contentKey, LastReadPosition lastReadPosition) {
            this.mediaTitle = mediaTitle;
            this.downloadUrl = downloadUrl;
            this.fileName = fileName;
            this.fileSize = fileSize;
            this.contentKey = contentKey;
            this.lastReadPosition = lastReadPosition;
        }

        @Override
        public String toString() {
            // contentKey must be non-null and at least 10 characters long, or substring throws;
            // only that prefix of the key is printed.
            return "RetrievingVideoInfo{" +
                    "mediaTitle='" + mediaTitle + '\'' +
                    ", downloadUrl='" + downloadUrl + '\'' +
                    ", fileName='" + fileName + '\'' +
                    ", d FileSize=" + fileSize +
                    ", d K='" + contentKey.substring(0, 10) + '\'' +
                    ", lastReadPosition=" + lastReadPosition +
                    '}';
        }
    }

    /**
     * Adds the local file path and folder, stream URL, device key, product id and start position,
     * copying the base fields from a RetrievingVideoInfo.
     */
    public static class VideoInfo extends RetrievingVideoInfo {
        public final String localFilePath;
        public final String localFolder;
        public final String userDeviceKey;
        public final String productId;
        public final String streamingUrl;
        public final int initialPlaybackTime;

        public VideoInfo(RetrievingVideoInfo retrievingVideoInfo, String localFilePath, String localFolder, String streamingUrl, String userDeviceKey, String productId, int initialPlaybackTime) {
            super(retrievingVideoInfo.mediaTitle, retrievingVideoInfo.downloadUrl, retrievingVideoInfo.fileName, retrievingVideoInfo.fileSize, retrievingVideoInfo.contentKey, retrievingVideoInfo.lastReadPosition);
            this.localFilePath = localFilePath;
            this.localFolder = localFolder;
            this.streamingUrl = streamingUrl;
            this.userDeviceKey = userDeviceKey;
            this.productId = productId;
            this.initialPlaybackTime = initialPlaybackTime;
        }

        @Override
        public String toString() {
            // userDeviceKey must be non-null and at least 3 characters long, since only its first
            // three characters are printed.
            return super.toString() + "\nVideoInfo{" +
                    "d LocalFilePath='" + localFilePath + '\'' +
                    ", d LocalFileFolder='" + localFolder + '\'' +
                    ", localStreamingUrl='" + streamingUrl + '\'' +
                    ", userD K='" + userDeviceKey.substring(0, 3)
                    + '\'' +
                    ", productId='" + productId + '\'' +
                    ", initialPlaybackTime=" + initialPlaybackTime +
                    '}';
        }
    }

    public interface ViewerToken {
    }

    /**
     * WifiDownloadListener calls these for types 1, 2, 4, 3 and 5 in turn, with an
     * already-downloaded error also mapped to onReady.
     */
    public interface DownloadCallback {
        void onStart();
        void onProgress(VideoInfo videoInfo, long currentOffset);
        void onComplete();
        void onReady(VideoInfo videoInfo);
        void onError(String errorMessage);
    }

    /**
     * -1 means not yet known; only replaced while negative, so the first successful lookup is
     * kept.
     */
    public int headerSize = -1;

    /**
     * Subclasses can override this to launch a different player class from startPlayback.
     */
    public Class<? extends VodPlayerActivity> getPlayerActivityClass() {
        return VodPlayerActivity.class;
    }

    public final void showToast(final String message) {
        // Posting to the main looper lets download callbacks on other threads show a toast.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void finish() {
        // super.finish runs at once, and the posted cleanup runs later only if the flag is still
        // unclaimed, that is when the activity closes before playback starts. Once playback has
        // claimed the flag, StopDownload and RemoveMediaPlay are skipped.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (finishing.compareAndSet(/* expect */ false, /* update */ true)) {
                    final String mediaPlayPath = videoInfo.localFilePath;
                    if (mediaPlayPath != null) {
                        DRMClient.StopDownload(mediaPlayPath);
                        DRMClient.RemoveMediaPlay(mediaPlayPath);
                    }
                }
            }
        });
        super.finish();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.vod_viewer_activity);
        AppUtils.handleDrmStatus(3, this ,localDirectory);

        ViewerToken viewerToken = pendingToken;
        String fileName = downloadFileName;
        LastReadPosition lastReadPosition = new LastReadPosition();
        // The local file path is localPath plus fileName, with "/" inserted when missing:
        // "/data/vod" and "a.mp4" give "/data/vod/a.mp4". The streamingUrl argument is
        // DrmSession.deriveKey of that same path, and the start position comes from the fresh
        // LastReadPosition only when DRMClient reports a downloaded size above 0, otherwise 0.
        this.videoInfo = new VideoInfo(
                new RetrievingVideoInfo(
                        title,
                        downloadUrl,
                        fileName,
                        downloadFileSize,
                        sessionKey,
                        lastReadPosition),
                this.localPath.endsWith("/") ? (this.localPath + fileName) : (this.localPath + "/" + fileName),
                localPath, DrmSession.deriveKey(this.localPath.endsWith("/") ? (this.localPath + fileName) : (this.localPath + "/" + fileName)),
                GlobalApplication.getInstance(GlobalApplication.getAppContext()).getAppDeviceId(),
                contentId,
                (DRMClient.GetDownloadedFileSize(this.localPath.endsWith("/") ? (this.localPath + fileName) : (this.localPath + "/" + fileName)) > 0) ? lastReadPosition.getPosition(fileName) : 0);

        pendingToken = null;

        // Resetting the flag lets this new instance of the download start playback or clean up.
        finishing.set(false);

        TalbelorResult result;
        int status;
        // The third argument is the file size divided by 200000 and cast to int, so 500000000
        // bytes give 2500.
        status = DRMClient.InitTalbelorDRMClient(new WifiDownloadListener(videoInfo, downloadCallback),
                                                0,
                                                (int) (videoInfo.fileSize / 200000));
        result = TalbelorResult.fromCode(status);
        // If initialisation fails, only a toast with the status code is shown; the download is not
        // started and the activity stays open.
        if (result != TalbelorResult.RESULT_SUCCESS) {
            showToast("다운로드 준비 중 오류가 발생했습니다.\n\n상태코드: S" + status);
        } else {
            try {
                status = DRMClient.StartDownload(
                        videoInfo.downloadUrl,            // 다운로드 URL
                        videoInfo.localFolder,
                        videoInfo.fileName,                // 컨텐츠 파일명
                        videoInfo.fileSize,                // 전체 파일 크기
                        videoInfo.contentKey,            // 복호화 KEY
                        videoInfo.userDeviceKey,        // userDeviceKey
                        videoInfo.productId,                // productId
                        "deviceKey",
                        "2099-01-01",
                        9999
                );
                result = TalbelorResult.fromCode(status);
                // A non-success status shows its code after "S", while a NullPointerException from
                // the call shows "N" instead.
                if (result != TalbelorResult.RESULT_SUCCESS) {
                    showToast("다운로드 시작 중 오류가 발생했습니다.\n\n상태코드: S" + status);
                }
            } catch (NullPointerException e) {
                showToast("다운로드 시작 중 오류가 발생했습니다.\n\n상태코드: N");
            }
        }
    }

    /**
     * Returns null because this viewer parses no slides; the two methods below are also left
     * empty.
     */
    @Override
    public SlideXmlParser getSlideParser() {
        return null;
    }

    @Override
    public void setLoadingVisible(boolean visible) {
    }

    @Override
    public void startContentLoading() {
    }

    /**
     * Called from the UI-thread runnables after the flag is claimed and before finish(). If
     * PrepareMediaPlay throws a NullPointerException, a toast is shown and status keeps
     * Integer.MAX_VALUE, which is still passed to fromCode.
     */
    public static void startPlayback(final VodViewerActivity activity, final VideoInfo videoInfo) {
        final String playerBasePath = videoInfo.localFilePath;
        final String productId = videoInfo.productId;
        final String key = videoInfo.contentKey;
        final String userDeviceKey = videoInfo.userDeviceKey;
        TalbelorResult result = TalbelorResult.UNKNOWN;
        int status = Integer.MAX_VALUE;
        try {
            status = DRMClient.PrepareMediaPlay(
                    playerBasePath,
                    videoInfo.downloadUrl,
                    key,
                    userDeviceKey,
                    productId,
                    "deviceKey");
        } catch (NullPointerException e) {
            activity.showToast("재생 준비 중 오류가 발생했습니다.\n\n상태코드: N");
        }
        result = TalbelorResult.fromCode(status);

        if (result == TalbelorResult.RESULT_SUCCESS) {
            // This checks Activity.isFinishing, not the finishing flag, which is already true
            // here; finish() is called only after this method returns.
            if (!activity.isFinishing()) {
                int headerSize = -1;
                try {
                    // Reuses the header size cached by onProgress when present; a failed lookup
                    // passes -1 to the player.
                    if (activity.headerSize < 0) {
                        activity.headerSize = DRMClient.GetMediaHeaderSize(playerBasePath, key);
                    }
                    headerSize = activity.headerSize;
                } catch (NullPointerException e) {
                }
                // streamingUrl holds the deriveKey result set in onCreate; when it is null, a
                // toast from the string resource is shown instead of launching the player.
                final String PLAY_URL = videoInfo.streamingUrl;
                final String PLAY_TITLE = videoInfo.mediaTitle;
                final long PLAY_FILE_SIZE = videoInfo.fileSize;
                final int INITIAL_POSITION = videoInfo.initialPlaybackTime;
                if (PLAY_URL == null) {
                    Toast.makeText(activity, activity.getString(R.string.talbelor_error_prepare_failed), Toast.LENGTH_LONG).show();
                } else {
                    final Intent intent = new Intent(activity, activity.getPlayerActivityClass());
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.putExtra("vod_url_content", PLAY_URL);
                    // Null title and path are sent as empty strings; the buffer size is 10 * 1024
                    // * 1024 = 10485760 bytes.
                    intent.putExtra("vod_title", PLAY_TITLE != null ? PLAY_TITLE : "");
                    intent.putExtra("vod_filepath", playerBasePath != null ? playerBasePath : "");
                    intent.putExtra("vod_total_filesize", PLAY_FILE_SIZE);
                    intent.putExtra("vod_headersize", headerSize);
                    intent.putExtra("vod_buffersize", 10 * 1024 * 1024); // 10M
                    intent.putExtra("vod_startposition", INITIAL_POSITION);
                    intent.putExtra("vod_operation_mode", 0);
                    activity.startActivityForResult(intent, 819);
                }
            }
        } else {
            activity.showToast("재생 준비 중 오류가 발생했습니다.\n\n상태코드: S" + status);
        }
    }

}
