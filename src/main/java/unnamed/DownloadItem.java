package unnamed;

import com.solronor.common.streaming.model.KSStreamingMetaData;

import java.util.ArrayList;
import java.util.List;

/**
 * The resources of one page that are downloaded while the viewer runs. state is 0 when nothing is
 * downloaded yet, 1 while some are, 2 when all are (an empty page counts as done).
 */
public class DownloadItem {
    public static final int STATE_WAITING = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_COMPLETE = 2;

    public final List<KSStreamingMetaData> metaDataList = new ArrayList<>();
    public int state = STATE_WAITING;

    public void updateProgress() {
        int downloaded = 0;
        boolean started = false;
        for (KSStreamingMetaData metaData : metaDataList) {
            if (metaData.isDownloaded()) {
                downloaded++;
            } else if (metaData.getProgress() > 0f) {
                started = true;
            }
        }
        if (downloaded == metaDataList.size()) {
            state = STATE_COMPLETE;
        } else if (downloaded > 0 || started) {
            state = STATE_DOWNLOADING;
        } else {
            state = STATE_WAITING;
        }
    }

    /** The page's first resource, or null for a page without any. */
    public KSStreamingMetaData getMetaData() {
        return metaDataList.isEmpty() ? null : metaDataList.get(0);
    }
}
