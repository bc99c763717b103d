package unnamed;

import com.solronor.common.streaming.model.KSStreamingMetaData;

import java.util.TimerTask;

/**
 * Polls a streamed resource's download: once it is downloaded the poll stops and the callback runs
 * on the viewer's UI thread. The poll also stops when the viewer has gone.
 */
public class DownloadCheckTask extends TimerTask {
    public final ViewerDownloadManager manager;
    public final KSStreamingMetaData metaData;
    public final Runnable callback;

    public DownloadCheckTask(ViewerDownloadManager manager, KSStreamingMetaData metaData, Runnable callback) {
        this.manager = manager;
        this.metaData = metaData;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (manager.activity == null) {
            manager.cancelTimer();
        } else if (metaData.isDownloaded()) {
            manager.cancelTimer();
            manager.activity.runOnUiThread(callback);
        }
    }
}
