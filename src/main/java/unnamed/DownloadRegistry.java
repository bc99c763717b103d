package unnamed;

import com.solronor.common.streaming.model.KSStreamingMetaData;
import com.talbelor.drm.DRMClient;

import java.util.HashMap;
import java.util.HashSet;

/**
 * The DRM downloads of a viewer session: the running ones by download id, the metadata of each
 * DRM file path, and the listener the DRM client reports to.
 */
public class DownloadRegistry {
    public String currentDownload;
    public final HashSet<String> activeDownloads = new HashSet<>();
    public final HashMap<String, KSStreamingMetaData> downloads = new HashMap<>();
    public final HashMap<String, KSStreamingMetaData> metaDataMap = new HashMap<>();
    public DRMClient.DownloadListener callback;

    public KSStreamingMetaData getMetaData(String filePath) {
        return filePath == null ? null : metaDataMap.get(filePath);
    }
}
