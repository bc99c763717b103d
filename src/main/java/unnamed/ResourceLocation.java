package unnamed;

/**
 * Where a resource of a book is found.
 */
public class ResourceLocation {

    /**
     * A file on disk, by its absolute path.
     */
    public static class Path extends ResourceLocation {
        public final String path;

        public Path(String path) {
            this.path = path;
        }

        /** The file URL the chapter's relative links resolve against. */
        public String getBaseUrl() {
            return "file://" + path;
        }

        @Override
        public String toString() {
            return path;
        }
    }
}
