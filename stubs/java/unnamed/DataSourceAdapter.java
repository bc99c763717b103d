// Stand-in for the INI player engine's data source wrapper (ExoPlayer StatsDataSource renamed).
package unnamed;

import java.io.IOException;
import java.io.UncheckedIOException;

public class DataSourceAdapter {
    public final StreamSource upstream;
    public long bytesRead;

    public DataSourceAdapter(StreamSource upstream) {
        this.upstream = upstream;
    }

    /** Read errors surface as UncheckedIOException, as the vendor's callers expect no checked ones. */
    public long open(MediaRequest request) {
        try {
            return upstream.open(request);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int read(byte[] buffer, int offset, int length) throws IOException {
        int n = upstream.read(buffer, offset, length);
        if (n > 0) {
            bytesRead += n;
        }
        return n;
    }
}
