// Stand-in for the INI player engine's chunk extractor (ExoPlayer BundledChunkExtractor renamed): here it counts the chunk's bytes.
package unnamed;

import java.io.IOException;
import java.io.UncheckedIOException;

public class DefaultChunkExtractor implements ChunkExtractor {
    public long startTimeUs;
    public long endTimeUs;
    public long bytesRead;
    private final byte[] buffer = new byte[4096];

    public void init(Object trackOutputProvider, long startTimeUs, long endTimeUs) {
        this.startTimeUs = startTimeUs;
        this.endTimeUs = endTimeUs;
    }

    /** Reads the next piece; false once the input has ended. */
    public boolean read(StreamInput input) {
        int n;
        try {
            n = input.read(buffer, 0, buffer.length);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        if (n == -1) {
            return false;
        }
        bytesRead += n;
        return true;
    }
}
