package unnamed;

import java.io.IOException;

/**
 * Reads the text resources of a book.
 */
public interface ResourceReader {

    /** The resource's text, or null for a null location or a missing resource. */
    String read(ResourceLocation.Path location) throws IOException;

    /**
     * The folder a book or a content package sits in; the path ends with '/' so that names can
     * be appended to it.
     */
    class RootPath {
        public final String path;

        public RootPath(String path) {
            this.path = path;
        }

        @Override
        public String toString() {
            return path;
        }
    }
}
