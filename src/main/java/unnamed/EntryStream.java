package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The bytes of one archive entry, opened by ArchiveReader.openStream.
 */
public class EntryStream extends FilterInputStream {
    public EntryStream(InputStream in) {
        super(in);
    }

    /** Closes the stream; zip4j's stream takes no such flag, so it changes nothing. */
    public void close(boolean skipCheck) throws IOException {
        close();
    }
}
