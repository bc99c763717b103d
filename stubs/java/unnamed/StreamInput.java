// Stand-in for the INI player engine's extractor input over a data source (ExoPlayer DefaultExtractorInput renamed).
package unnamed;

import java.io.IOException;

public class StreamInput {
    public final DataSourceAdapter source;
    public long position;
    public final long length;

    public StreamInput(DataSourceAdapter source, long position, long length) {
        this.source = source;
        this.position = position;
        this.length = length;
    }

    /** Returns the bytes read, or -1 at the end. */
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int n = source.read(buffer, offset, length);
        if (n > 0) {
            position += n;
        }
        return n;
    }
}
