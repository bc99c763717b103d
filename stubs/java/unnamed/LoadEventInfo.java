// Stand-in for the INI player engine's load event info (ExoPlayer LoadEventInfo renamed).
package unnamed;

import android.net.Uri;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class LoadEventInfo {
    public static final Object ID_LOCK = new Object();
    private static final AtomicLong NEXT_ID = new AtomicLong();

    public final MediaRequest dataSpec;
    public final Uri uri;
    public final Map<String, List<String>> responseHeaders;
    public final long elapsedRealtimeMs;
    public final long loadDurationMs;
    public final long bytesLoaded;

    /**
     * Unlike ExoPlayer's LoadEventInfo, this stub takes and keeps no load task id alongside the
     * other values.
     */
    public LoadEventInfo(MediaRequest dataSpec, Uri uri, Map<String, List<String>> responseHeaders,
                         long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded) {
        this.dataSpec = dataSpec;
        this.uri = uri;
        this.responseHeaders = responseHeaders;
        this.elapsedRealtimeMs = elapsedRealtimeMs;
        this.loadDurationMs = loadDurationMs;
        this.bytesLoaded = bytesLoaded;
    }

    public static long nextId() {
        return NEXT_ID.getAndIncrement();
    }
}
