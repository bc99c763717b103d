// Stand-in for the INI player engine's cache span: a cached file part or a hole.
package unnamed;

import java.io.File;

public class CacheSpan {
    public final String key;
    public final long position;
    /** -1 for an open-ended hole. */
    public final long length;
    public final boolean isCached;
    public final File file;

    public CacheSpan(String key, long position, long length, File file) {
        this.key = key;
        this.position = position;
        this.length = length;
        this.file = file;
        this.isCached = file != null;
    }
}
