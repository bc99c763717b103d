/*
 * Resolves a path location to a file and reads all its bytes into memory before decoding them as
 * UTF-8 in one step.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;

/**
 * Reads a downloaded book's files from disk as UTF-8 text.
 */
public class RemoteContentSource implements ResourceReader {

    @Override
    public String read(ResourceLocation.Path location) throws IOException {
        if (location == null) {
            return null;
        }
        File file = new File(location.path);
        // A missing file and a directory both give null rather than an exception.
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // Decoding once at the end keeps a multi-byte character whole when it is split across
            // two reads.
            return out.toString("UTF-8");
        }
    }
}
