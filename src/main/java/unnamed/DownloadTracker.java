/*
 * Base listener for DRM download events. onDownload records the latest path and status, looks up
 * metadata in the application's download registry, and maps each status code to subclass hooks for
 * start, progress, completion, user stop and failure. Retryable failures are counted in
 * retryCount; while the count is within the limit, they schedule a repeating retry timer that
 * cancelTimer stops. Start, finish and user stop reset the count.
 */
package unnamed;

import com.talbelor.drm.DRMClient;
import com.solronor.common.streaming.model.KSStreamingMetaData;
import com.solronor.kakaoslide.api.model.KSlideDownloadMetaData;
import com.solronor.kakaoslide.common.GlobalApplication;

import java.util.Timer;

public abstract class DownloadTracker implements DRMClient.DownloadListener
{
	public int status;
	public String filePath;
	public int retryCount;
	public String downloadKey;
	public Timer retryTimer;
	
	public DownloadTracker(final String downloadKey) {
		this.status = 0;
		this.retryCount = 0;
		this.retryTimer = null;
		this.downloadKey = downloadKey;
	}
	
	/**
	 * Cancels and clears the retry timer so that the next retryable failure in onDownload can
	 * schedule a new one.
	 */
	public void cancelTimer() {
		final Timer timer = this.retryTimer;
		if (timer != null) {
			timer.cancel();
			this.retryTimer = null;
		}
	}
	
	public abstract boolean accepts(final String path);
	
	public abstract void onDownloadUpdate(final String path, final long value);
	
	public abstract void onDownloadStarted(final String path, final long size, final long totalSize);
	
	public abstract void onDownloadFailed(final String path, final long size);
	
	@Override
	public void onDownload(final String text, final int status, final long value) {
		final ViewerDownloadManager instance = GlobalApplication.getInstance(GlobalApplication.getAppContext()).networkManager;
		final DownloadRegistry registry = instance.downloadRegistry;
		// A null path keeps the path from an earlier event, so later events that carry no path
		// still reach the same registry entry.
		if (text != null) {
			this.filePath = text;
		}
		this.status = status;
		String s = "UNKNOWN";
		// Fallback total when the registry has no metadata for the path; with this total, progress
		// for value 25,000,000 is 0.25.
		long totalSize = 100000000L;
		final KSStreamingMetaData streamingMetaData = registry.getMetaData(this.filePath);
		if (streamingMetaData != null) {
			totalSize = ViewerDownloadManager.getFileSize(streamingMetaData, 3);
		}
		switch (this.status) {
			default: {
				break;
			}
			case 1: {
				this.retryCount = 0;
				registry.getMetaData(this.filePath);
				if (this.filePath != null) {
					this.onDownloadStarted(this.filePath, DRMClient.GetDownloadedFileSize(this.filePath), totalSize);
				}
				s = "DOWNLOAD_STARTED";
				break;
			}
			case 2: {
				final KSlideDownloadMetaData kSlideDownloadMetaData = registry.getMetaData(this.filePath);
				if (kSlideDownloadMetaData != null) {
					kSlideDownloadMetaData.setProgress((float) value / totalSize);
					this.onProgress(this.filePath, value, totalSize);
				}
				s = "DOWNLOAD_PROGRESSSED";
				break;
			}
			case 3: {
				this.retryCount = 0;
				instance.completeDownload(this.downloadKey);
				// The finished entry is dropped from the registry's metadata map after the manager
				// is told that the key completed.
				registry.metaDataMap.remove(this.filePath);
				s = "DOWNLOAD_FINISHED";
				break;
			}
			case 5: {
				failureHandled: {
					// Only these two values count toward the retry limit. Any other failure with a
					// known path is reported at once with the bytes downloaded so far and skips
					// the retry logic.
					if (value == 1009L) {
						++this.retryCount;
					}
					else if (value == 1010L) {
						++this.retryCount;
					}
					else if (this.filePath != null) {
						this.onDownloadFailed(this.filePath, DRMClient.GetDownloadedFileSize(this.filePath));
						break failureHandled;
					}
					// Too many retryable errors: report failure, otherwise keep retrying on a timer
					if (this.retryCount > 10) {
						this.onDownloadFailed(this.filePath, -100L);
						this.retryCount = 0;
					}
					else if (this.retryTimer == null) {
						// Schedules one task that repeats every 2000 ms after a first 2000 ms
						// delay; the null check keeps repeated failures from stacking timers.
						final RetryTimerTask task = new RetryTimerTask(this, this.filePath);
						(this.retryTimer = new Timer()).schedule(task, 2000L, 2000L);
					}
				}
				s = "DOWNLOAD_FAILED";
				break;
			}
			case 4: {
				this.retryCount = 0;
				s = "DOWNLOAD_USERSTOP";
				break;
			}
		}
		final StringBuilder sb = new StringBuilder("onDownload(). downloadStatus : ");
		sb.append(s).append(", value : ").append(value).append(", filepath : ").append(this.filePath);
	}
	
	public abstract void onProgress(final String path, final long value, final long totalSize);
}
