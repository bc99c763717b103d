// Stand-in for the INI player engine's input stream over a data source (ExoPlayer
// DataSourceInputStream renamed).
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public class SourceInputStream extends InputStream {
    public final StreamSource source;
    public final MediaRequest request;
    public long length = -1;
    public boolean opened;

    public SourceInputStream(StreamSource source, MediaRequest request) {
        this.source = source;
        this.request = request;
    }

    public void open() throws IOException {
        if (!opened) {
            length = source.open(request);
            opened = true;
        }
    }

    /** The length reported at open (capped to an int), or -1 when unknown. */
    @Override
    public int available() {
        return (int) Math.min(length, Integer.MAX_VALUE);
    }

    @Override
    public int read() throws IOException {
        byte[] one = new byte[1];
        int n = read(one, 0, 1);
        return n == -1 ? -1 : one[0] & 0xFF;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        open();
        return length == 0 ? 0 : source.read(buffer, offset, length);
    }

    @Override
    public void close() throws IOException {
        if (opened) {
            source.close();
            opened = false;
        }
    }
}
