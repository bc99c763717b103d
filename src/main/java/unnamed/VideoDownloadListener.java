/*
 * Every result except DOWNLOAD_FAILED, a constant inherited from the DRM listener interface, is
 * ignored. On a failure the listener stops the download manager's timer, shows the prepare-failed
 * toast and tells the helper that preparing failed.
 */
package unnamed;

import com.solronor.kakaoslide.R;
import com.talbelor.drm.DRMClient;

/**
 * Hears the DRM download of a slide page's video; a failed download ends the play request.
 */
public class VideoDownloadListener implements DRMClient.DownloadListener {
    public final MediaPlayerHelper helper;
    public final String contentId;

    public VideoDownloadListener(MediaPlayerHelper helper, String contentId) {
        this.helper = helper;
        this.contentId = contentId;
    }

    @Override
    public void onDownload(String mediaPath, int result, long fileSize) {
        if (result == DOWNLOAD_FAILED) {
            // dataManager may be null, in which case only onPrepareFailed runs.
            ViewerDownloadManager manager = helper.dataManager;
            if (manager != null) {
                manager.cancelTimer();
                manager.showToast(R.string.talbelor_error_prepare_failed);
            }
            helper.onPrepareFailed();
        }
    }
}
