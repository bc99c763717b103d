// Stand-in for the INI player engine's data source (ExoPlayer DataSource renamed).
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public interface StreamSource {
    /** Opens the request; returns its length, or -1 when unknown. */
    long open(MediaRequest request) throws IOException;

    /** Returns the number of bytes read, or -1 at the end. */
    int read(byte[] buffer, int offset, int length) throws IOException;

    /** The uri after open (after redirects). */
    Uri getUri();

    Map<String, List<String>> getResponseHeaders();

    void close() throws IOException;
}
