package unnamed;

import com.talbelor.drm.DRMClient;

import java.util.TimerTask;

/**
 * Retry of a DRM download that failed with a retryable error: the tracker's timer runs it every two seconds,
 * and each run hands the tracker the size downloaded so far, from which the download resumes.
 */
public class RetryTimerTask extends TimerTask {
    private final DownloadTracker tracker;
    private final String filePath;

    public RetryTimerTask(DownloadTracker tracker, String filePath) {
        this.tracker = tracker;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        tracker.cancelTimer();
        tracker.onDownloadUpdate(filePath, DRMClient.GetDownloadedFileSize(filePath));
    }
}
