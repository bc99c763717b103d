// Stand-in for the INI player's manifest already loaded by the format sniffer.
package unnamed;

import android.net.Uri;

import java.util.List;
import java.util.Map;

public class PreloadedManifest {
    public final byte[] data;
    public final Uri requestUri;
    public final Uri uri;
    public final Map<String, List<String>> responseHeaders;
    public final long elapsedRealtimeMs;
    public final long loadDurationMs;

    public PreloadedManifest(byte[] data, Uri requestUri, Uri uri, Map<String, List<String>> responseHeaders,
                             long elapsedRealtimeMs, long loadDurationMs) {
        this.data = data;
        this.requestUri = requestUri;
        this.uri = uri;
        this.responseHeaders = responseHeaders;
        this.elapsedRealtimeMs = elapsedRealtimeMs;
        this.loadDurationMs = loadDurationMs;
    }
}
