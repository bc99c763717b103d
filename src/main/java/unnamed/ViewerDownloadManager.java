/*
 * Manages the resources a viewer screen downloads. Per content id it keeps a list of DownloadItem
 * groups, starts and stops DRM downloads through DRMClient, and prepares downloaded files for
 * playback. bindViewer must run first, because it supplies contentId and basePath, which path
 * resolution, download start and DRM preparation all read; drmKey must also be set for prepareDrm.
 * A DownloadRegistry maps resolved local paths to their metadata and tracks the active and current
 * download ids. checkCompletion refreshes every item and tells the bound viewer once all items of
 * its content are complete.
 */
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

public class ViewerDownloadManager {
    public int mode;
    public KSCommonViewerActivity activity = null;
    /**
     * Per content id, the ordered resource groups; index 0 holds the files that belong to no page.
     */
    public HashMap<String, List<DownloadItem>> downloadItems = null;
    public DrmSession drmSession;
    public DownloadRegistry downloadRegistry;
    /**
     * Bit set that hasResourceType reads; bindViewer copies it from the viewer's slide data, or
     * sets 0 when there is none.
     */
    public int resourceFlags = 0;
    public int defaultMode = 0;
    /**
     * bindViewer sets audioMode and videoMode to 3 when flags contain that resource type, and to 2
     * otherwise.
     */
    public int audioMode = 0;
    public int videoMode = 0;
    public Toast toast = null;
    /**
     * Reset to 0 together with the timer in cancelTimer.
     */
    public int tickCount = 0;
    public Timer timer;
    /**
     * prepareDrm returns the invalid-arguments result while this is null.
     */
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

    public ViewerDownloadManager(int mode) {
        this.downloadItems = new HashMap<>();
        this.drmSession = new DrmSession();
        this.downloadRegistry = new DownloadRegistry();
        this.mode = mode;
    }

    /**
     * Prefers the DRM size at IndexUtil.indexOf(typeCode), and falls back to getSize() when there
     * is no DRM size array or it is too short. getSize() must be non-null because it is read first.
     */
    public static long getFileSize(KSStreamingMetaData metaData, int typeCode) {
        long[] drmsize = metaData.getDrmsize();
        long size = metaData.getSize().longValue();
        if (drmsize != null) {
            // When drmsize is too short for the index, for example length 2 with index 2, the
            // getSize() value stays.
            int index = IndexUtil.indexOf(typeCode);
            if (drmsize.length > index) {
                size = drmsize[index];
            }
        }
        return size;
    }

    /**
     * With a target, the URL base is targetUrlPrefix plus the target, combined through
     * StringHelper.appendTwoStrings with targetPathPrefix and "download/resource". Without a
     * target the base is the configured resourceDownloadUrl. AppUtils.buildKidsUrl then adds the
     * id, name and size, and null metaData gives null.
     */
    public static String buildDownloadUrl(KSlideDownloadMetaData metaData, String name, Long size) {
        if (metaData != null) {
            if (metaData.getTarget() != null) {
                StringBuilder sb = new StringBuilder();
                ServerConfig serverConfig = ConfigHolder.config;
                sb.append(serverConfig.targetUrlPrefix);
                sb.append(metaData.getTarget());
                return AppUtils.buildKidsUrl(StringHelper.appendTwoStrings(sb, serverConfig.targetPathPrefix, "download/resource"), metaData.getId(), name, size);
            }
            return AppUtils.buildKidsUrl(ConfigHolder.config.resourceDownloadUrl, metaData.getId(), name, size);
        }
        return null;
    }

    public final void cancelTimer() {
        this.tickCount = 0;
        Timer timer = this.timer;
        // With no timer this only resets tickCount; an existing timer is cancelled and the field
        // is nulled.
        if (timer != null) {
            timer.cancel();
            this.timer = null;
        }
    }

    // Flag bits: 1 for ordinal 1, 2 for ordinal 2, 4 for ordinal 3
    public static boolean hasResourceType(Integer flags, KSlideDownloadMetaData.ResourceDataType resourceDataType) {
        boolean matches;
        // Null or zero flags never match, and an ordinal other than 1, 2 or 3 returns false; for
        // example, flags 5 matches ordinals 1 and 3.
        if (flags != null && !flags.equals(0)) {
            matches = false;
            switch (resourceDataType.ordinal()) {
                case 3:
                    if ((flags.intValue() & 4) != 0) {
                        matches = true;
                        break;
                    }
                    break;
                case 1:
                    if ((flags.intValue() & 1) != 0) {
                        matches = true;
                        break;
                    }
                    break;
                case 2:
                    if ((flags.intValue() & 2) != 0) {
                        matches = true;
                        break;
                    }
                    break;
            }
        } else {
            matches = false;
        }
        return matches;
    }

    public static String getMediaName(KSStreamingMetaData metaData) {
        if (metaData == null || metaData.getName() == null) {
            return null;
        }
        // Every occurrence is replaced, so "aMS4b" becomes "amirb".
        return metaData.getName().replace("MS4", "mir");
    }

    /**
     * A null activity is ignored and the previous binding stays. The activity's localPath must be
     * non-null; a trailing slash is added, so "/a/b" becomes "/a/b/".
     */
    public void bindViewer(KSCommonViewerActivity viewer) {
        if (viewer == null) {
            return;
        }
        this.activity = viewer;
        this.contentId = viewer.contentId;
        String localPath = this.activity.localPath;
        if (!localPath.endsWith("/")) {
            localPath = StringHelper.concatTwoStrings(localPath, "/");
        }
        this.basePath = localPath;
        SlideData slideData = this.activity.slideData;
        int flags = 0;
        if (slideData != null) {
            flags = slideData.getResourceFlags();
        }
        this.resourceFlags = flags;
        this.defaultMode = 4;
        // With flags 0 both audioMode and videoMode become 2.
        this.audioMode = hasResourceType(Integer.valueOf(flags), KSlideDownloadMetaData.ResourceDataType.AUDIO) ? 3 : 2;
        this.videoMode = hasResourceType(Integer.valueOf(this.resourceFlags), KSlideDownloadMetaData.ResourceDataType.VIDEO) ? 3 : 2;
    }

    public DownloadItem getItem(String id, int index) {
        List<DownloadItem> list = this.downloadItems.get(id);
        if (list != null) {
            // An unknown id gives null; an index outside the list throws from List.get.
            return list.get(index);
        }
        return null;
    }

    /**
     * The resources of item 0 of a content (the files that belong to no page), or null when the
     * content has no items.
     */
    public List<KSStreamingMetaData> getFirstFileMetaDataList(String id) {
        List<DownloadItem> list = this.downloadItems.get(id);
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(0).metaDataList;
    }

    public List<DownloadItem> getItems(String id) {
        return this.downloadItems.get(id);
    }

    public String resolvePath(String fileName) {
        String base = this.basePath;
        if (base == null || fileName == null) {
            return null;
        }
        // Adds a slash only when basePath lacks one, so "/a/" with "x" and "/a" with "x" both give
        // "/a/x"; a null basePath or fileName gives null.
        return base.endsWith("/") ? StringHelper.appendTwoStrings(new StringBuilder(), this.basePath, fileName) : StringHelper.appendTwoStrings(new StringBuilder().append(this.basePath), "/", fileName);
    }

    /**
     * Flattens the metaDataList of every item in list order. An unknown id gives null, while an id
     * with an empty list gives an empty list.
     */
    public List<KSStreamingMetaData> collectStreams(String id) {
        List<DownloadItem> list = this.downloadItems.get(id);
        ArrayList streams = new ArrayList();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                streams.addAll(list.get(i).metaDataList);
            }
            return streams;
        }
        return null;
    }

    public DrmConfiguration.PrepareResult prepareDrm(String filePath, KSStreamingMetaData metaData) {
        // Uses the same name and type-3 size as startDownload, so both build the same URL.
        String url = buildDownloadUrl(metaData, getMediaName(metaData), getFileSize(metaData, 3));
        String contentId = this.contentId;
        String drmKey = this.drmKey;
        DrmConfiguration.PrepareResult result;
        if (filePath != null && contentId != null && drmKey != null) {
            String userKey = GlobalApplication.getInstance(GlobalApplication.getAppContext()).sessionManager.getUserKey();
            int code = 0;
            try {
                code = DRMClient.PrepareMediaPlay(filePath, url, drmKey, userKey, contentId, "deviceKey");
            } catch (Exception e) {
                // a failed call leaves the result code at 0
            }
            // 1017: the local file is dropped so that it gets downloaded again
            if (code == 1017) {
                File file = new File(filePath);
                if (file.exists()) {
                    file.delete();
                    return DrmConfiguration.PrepareResult.RESULT_FAIL_NEED_TO_DOWNLOAD;
                }
            }
            // Only code 1 counts as success. Code 1017 with no file on disk, a failed call (0) and
            // any other code all give RESULT_FAIL_DRM_PREPARE.
            result = code == 1 ? DrmConfiguration.PrepareResult.RESULT_SUCCESS
                    : DrmConfiguration.PrepareResult.RESULT_FAIL_DRM_PREPARE;
        } else {
            result = DrmConfiguration.PrepareResult.RESULT_FAIL_INVAILD_ARGS;
        }
        return result;
    }

    /** A DRM download that finished is no longer running. */
    public void completeDownload(String downloadId) {
        DownloadRegistry downloadRegistry = this.downloadRegistry;
        downloadRegistry.activeDownloads.remove(downloadId);
        // currentDownload is cleared only when it equals the finished id, so finishing another
        // download leaves it set; a null id never clears it.
        if (downloadId != null && downloadId.equals(downloadRegistry.currentDownload)) {
            downloadRegistry.currentDownload = null;
        }
    }

    public void stopDownload(String downloadId) {
        DownloadRegistry downloadRegistry = this.downloadRegistry;
        DRMClient.StopDownload(downloadId);
        // Unlike completeDownload, this clears currentDownload whatever id it held.
        downloadRegistry.currentDownload = null;
        downloadRegistry.activeDownloads.remove(downloadId);
    }

    public void showToast(int resId) {
        KSCommonViewerActivity viewer = this.activity;
        if (viewer != null) {
            // The text is resolved on the calling thread, and ToastRunnable shows it on the UI
            // thread; with no bound activity nothing happens.
            String message = viewer.getText(resId).toString();
            KSCommonViewerActivity currentViewer = this.activity;
            if (currentViewer != null) {
                currentViewer.runOnUiThread(new ToastRunnable(this, message));
            }
        }
    }

    public void clearItems(String id) {
        List<DownloadItem> list = this.downloadItems.get(id);
        if (list != null) {
            Iterator<DownloadItem> it = list.iterator();
            while (it.hasNext()) {
                // The lists are emptied before the id is removed, so anyone holding a list, such
                // as one returned by getFirstFileMetaDataList, also sees it emptied.
                it.next().metaDataList.clear();
            }
            this.downloadItems.remove(id);
        }
    }

    public void checkCompletion(String id) {
        List<DownloadItem> list = this.downloadItems.get(id);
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
                // Only a bound viewer whose contentId equals this id is notified; otherwise the
                // method returns without doing anything.
                if (this.activity == null || !this.activity.contentId.equals(id)) {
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
        // The metadata is stored under its resolved local path before the client starts, so a
        // reported path can be mapped back to its metadata.
        this.downloadRegistry.metaDataMap.put(resolvePath(name), metaData);
        // Status 1 from the init call lets the download start. Any status other than 1, from
        // either call, is sent to the listener as DOWNLOAD_FAILED along with that status.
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
