package unnamed;

import android.widget.Toast;

import com.talbelor.drm.DRMClient;
import com.solronor.common.streaming.model.KSStreamingMetaData;
import com.solronor.kakaoslide.api.model.KSlideDownloadMetaData;
import com.solronor.kakaoslide.common.GlobalApplication;
import com.solronor.kakaoslide.drm.DrmConfiguration;
import com.solronor.kakaoslide.viewer.page.activity.KSCommonViewerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

/**
 * Keeps download item lists per content id, the viewer it reports to, and the DRM session and
 * registry used to prepare and stop downloads.
 */
public class ViewerDownloadManager {
    public int mode;
    public KSCommonViewerActivity activity = null;
    public HashMap<String, List<DownloadItem>> downloadItems = null;
    public DrmSession drmSession;
    public DownloadRegistry downloadRegistry;
    public int resourceFlags = 0;
    public int defaultMode = 0;
    public int audioMode = 0;
    public int videoMode = 0;
    public Toast toast = null;
    public int tickCount = 0;
    public Timer timer;
    public String drmKey = null;
    public KSStreamingMetaData activeItem = null;
    public DRMClient.DownloadListener activeListener = null;
    public int totalCount = 0;
    public int completedCount = 0;
    public int failedCount = 0;
    public int retryCount = 0;
    public long requestTimestamp = 0L;
    public String contentId = null;
    public String basePath = null;
    public String extraKey = null;
    public String extraValue = null;

    public ViewerDownloadManager(int i) {
        this.downloadItems = new HashMap<>();
        this.drmSession = new DrmSession();
        this.downloadRegistry = new DownloadRegistry();
        this.mode = i;
    }

    /**
     * Prefers the DRM size at IndexUtil.indexOf(i), and falls back to getSize() when there is no
     * DRM size array or it is too short. getSize() must be non-null because it is read first.
     */
    public static long getFileSize(KSStreamingMetaData kSStreamingMetaData, int i) {
        long[] drmsize = kSStreamingMetaData.getDrmsize();
        long size = kSStreamingMetaData.getSize().longValue();
        if (drmsize != null) {
            int index = IndexUtil.indexOf(i);
            if (drmsize.length > index) {
                size = drmsize[index];
            }
        }
        return size;
    }

    /**
     * Returns null for null metadata. With a target, the URL starts from targetBaseUrl plus the
     * target; without one, downloadBaseUrl is used.
     */
    public static String buildDownloadUrl(KSlideDownloadMetaData kSlideDownloadMetaData, String str, Long l) {
        if (kSlideDownloadMetaData != null) {
            if (kSlideDownloadMetaData.getTarget() != null) {
                StringBuilder sb = new StringBuilder();
                ServerConfig configHolder = ConfigHolder.config;
                sb.append(configHolder.targetUrlPrefix);
                sb.append(kSlideDownloadMetaData.getTarget());
                return AppUtils.buildKidsUrl(StringHelper.appendTwoStrings(sb, configHolder.targetPathPrefix, "download/resource"), kSlideDownloadMetaData.getId(), str, l);
            }
            return AppUtils.buildKidsUrl(ConfigHolder.config.resourceDownloadUrl, kSlideDownloadMetaData.getId(), str, l);
        }
        return null;
    }

    /**
     * The tick count is reset even when no timer runs. A cancelled Timer cannot take new tasks, so
     * the field is cleared and a restart needs a new Timer.
     */
    public final void cancelTimer() {
        this.tickCount = 0;
        Timer timer = this.timer;
        if (timer != null) {
            timer.cancel();
            this.timer = null;
        }
    }

    // Flag bits: 1 for ordinal 1, 2 for ordinal 2, 4 for ordinal 3
    public static boolean hasResourceType(Integer num, KSlideDownloadMetaData.ResourceDataType resourceDataType) {
        boolean z;
        // Null or zero flags give false, and so does any type whose ordinal is not 1, 2 or 3.
        // Example: flags 5 match ordinals 1 and 3 but not 2.
        if (num != null && !num.equals(0)) {
            z = false;
            switch (resourceDataType.ordinal()) {
                case 3:
                    if ((num.intValue() & 4) != 0) {
                        z = true;
                        break;
                    }
                    break;
                case 1:
                    if ((num.intValue() & 1) != 0) {
                        z = true;
                        break;
                    }
                    break;
                case 2:
                    if ((num.intValue() & 2) != 0) {
                        z = true;
                        break;
                    }
                    break;
            }
        } else {
            z = false;
        }
        return z;
    }

    /**
     * Every "MS4" in the name is replaced, not only the first. Null metadata or a null name gives
     * null.
     */
    public static String getMediaName(KSStreamingMetaData kSStreamingMetaData) {
        if (kSStreamingMetaData == null || kSStreamingMetaData.getName() == null) {
            return null;
        }
        return kSStreamingMetaData.getName().replace("MS4", "mir");
    }

    /**
     * A null activity is ignored and the previous binding stays. The activity's localPath must be
     * non-null; a trailing slash is added, so "/a/b" becomes "/a/b/".
     */
    public void bindViewer(KSCommonViewerActivity kSCommonViewerActivity) {
        if (kSCommonViewerActivity == null) {
            return;
        }
        this.activity = kSCommonViewerActivity;
        this.contentId = kSCommonViewerActivity.contentId;
        String str = this.activity.localPath;
        if (!str.endsWith("/")) {
            str = StringHelper.concatTwoStrings(str, "/");
        }
        this.basePath = str;
        SlideData slideData = this.activity.slideData;
        int i = 0;
        // Without slide data the flags are 0, so both audio and video modes become 2. A mode is 3
        // only when its resource type bit is set.
        if (slideData != null) {
            i = slideData.getResourceFlags();
        }
        this.resourceFlags = i;
        this.defaultMode = 4;
        this.audioMode = hasResourceType(Integer.valueOf(i), KSlideDownloadMetaData.ResourceDataType.AUDIO) ? 3 : 2;
        this.videoMode = hasResourceType(Integer.valueOf(this.resourceFlags), KSlideDownloadMetaData.ResourceDataType.VIDEO) ? 3 : 2;
    }

    /**
     * Returns null when the id has no list. An index outside the list throws
     * IndexOutOfBoundsException.
     */
    public DownloadItem getItem(String str, int i) {
        List<DownloadItem> list = this.downloadItems.get(str);
        if (list != null) {
            return list.get(i);
        }
        return null;
    }

    /**
     * The resources of item 0 of a content (the files that belong to no page), or null when the
     * content has no items.
     */
    public List<KSStreamingMetaData> getFirstFileMetaDataList(String str) {
        List<DownloadItem> list = this.downloadItems.get(str);
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(0).metaDataList;
    }

    public List<DownloadItem> getItems(String str) {
        return this.downloadItems.get(str);
    }

    /**
     * Returns null when either part is null, and adds a separator only when basePath does not
     * already end with one.
     */
    public String resolvePath(String str) {
        String str2 = this.basePath;
        if (str2 == null || str == null) {
            return null;
        }
        return str2.endsWith("/") ? StringHelper.appendTwoStrings(new StringBuilder(), this.basePath, str) : StringHelper.appendTwoStrings(new StringBuilder().append(this.basePath), "/", str);
    }

    /**
     * Returns null, not an empty list, for an unknown id; otherwise a new list with all streams in
     * item order.
     */
    public List<KSStreamingMetaData> collectStreams(String str) {
        List<DownloadItem> list = this.downloadItems.get(str);
        ArrayList arrayList = new ArrayList();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                arrayList.addAll(list.get(i).metaDataList);
            }
            return arrayList;
        }
        return null;
    }

    public DrmConfiguration.PrepareResult prepareDrm(String str, KSStreamingMetaData kSStreamingMetaData) {
        // The URL is built before the argument check, so the metadata must be non-null even when
        // the call then fails on missing arguments.
        String url = buildDownloadUrl(kSStreamingMetaData, getMediaName(kSStreamingMetaData), getFileSize(kSStreamingMetaData, 3));
        String contentId = this.contentId;
        String drmKey = this.drmKey;
        DrmConfiguration.PrepareResult result;
        if (str != null && contentId != null && drmKey != null) {
            String userKey = GlobalApplication.getInstance(GlobalApplication.getAppContext()).sessionManager.getUserKey();
            int code = 0;
            try {
                code = DRMClient.PrepareMediaPlay(str, url, drmKey, userKey, contentId, "deviceKey");
            } catch (Exception e) {
                // a failed call leaves the result code at 0
            }
            // 1017: the local file is dropped so that it gets downloaded again
            if (code == 1017) {
                // If the file is already gone, 1017 falls through and is reported as a DRM prepare
                // failure.
                File file = new File(str);
                if (file.exists()) {
                    file.delete();
                    return DrmConfiguration.PrepareResult.RESULT_FAIL_NEED_TO_DOWNLOAD;
                }
            }
            // Only code 1 counts as success, so the 0 left by a failed call is reported as a
            // failure.
            result = code == 1 ? DrmConfiguration.PrepareResult.RESULT_SUCCESS
                    : DrmConfiguration.PrepareResult.RESULT_FAIL_DRM_PREPARE;
        } else {
            result = DrmConfiguration.PrepareResult.RESULT_FAIL_INVAILD_ARGS;
        }
        return result;
    }

    /** A DRM download that finished is no longer running. */
    public void completeDownload(String str) {
        DownloadRegistry downloadRegistry = this.downloadRegistry;
        downloadRegistry.activeDownloads.remove(str);
        if (str != null && str.equals(downloadRegistry.currentDownload)) {
            downloadRegistry.currentDownload = null;
        }
    }

    public void stopDownload(String str) {
        DownloadRegistry downloadRegistry = this.downloadRegistry;
        DRMClient.StopDownload(str);
        downloadRegistry.currentDownload = null;
        downloadRegistry.activeDownloads.remove(str);
    }

    public void showToast(int i) {
        KSCommonViewerActivity kSCommonViewerActivity = this.activity;
        if (kSCommonViewerActivity != null) {
            String obj = kSCommonViewerActivity.getText(i).toString();
            KSCommonViewerActivity kSCommonViewerActivity2 = this.activity;
            if (kSCommonViewerActivity2 != null) {
                // Posted through runOnUiThread so the toast is shown on the main thread whichever
                // thread calls this.
                kSCommonViewerActivity2.runOnUiThread(new ToastRunnable(this, obj));
            }
        }
    }

    /**
     * Each item's stream list is emptied before the id is dropped, so stream lists already handed
     * out also end up empty.
     */
    public void clearItems(String str) {
        List<DownloadItem> list = this.downloadItems.get(str);
        if (list != null) {
            Iterator<DownloadItem> it = list.iterator();
            while (it.hasNext()) {
                it.next().metaDataList.clear();
            }
            this.downloadItems.remove(str);
        }
    }

    public void checkCompletion(String str) {
        List<DownloadItem> list = this.downloadItems.get(str);
        if (list != null) {
            Iterator<DownloadItem> it = list.iterator();
            boolean allComplete = true;
            // updateProgress runs on every item because &= does not short-circuit. An empty list
            // counts as complete.
            while (it.hasNext()) {
                DownloadItem item = it.next();
                item.updateProgress();
                allComplete &= item.state == DownloadItem.STATE_COMPLETE;
            }
            // the viewer is notified only when every item is complete
            if (allComplete) {
                // The load callback fires only when the bound activity still shows this content
                // id.
                if (this.activity == null || !this.activity.contentId.equals(str)) {
                    return;
                }
                this.activity.onViewerLoaded();
            }
        }
    }

    /**
     * Starts the DRM download of a streamed resource into basePath, reported to the listener. A
     * client that does not start reports the failure to the listener at once.
     */
    public void startDownload(KSStreamingMetaData metaData, DRMClient.DownloadListener listener) {
        String name = getMediaName(metaData);
        long size = getFileSize(metaData, 3);
        String userKey = GlobalApplication.getInstance(GlobalApplication.getAppContext()).sessionManager.getUserKey();
        this.downloadRegistry.metaDataMap.put(resolvePath(name), metaData);
        int status = DRMClient.InitTalbelorDRMClient(listener, 0, 1);
        if (status == 1) {
            status = DRMClient.StartDownload(buildDownloadUrl(metaData, name, size), this.basePath, name, size,
                    this.drmKey, userKey, this.contentId, "deviceKey", "2099-01-01", 9999);
        }
        if (status != 1) {
            listener.onDownload(resolvePath(name), DRMClient.DownloadListener.DOWNLOAD_FAILED, status);
        }
    }
}
