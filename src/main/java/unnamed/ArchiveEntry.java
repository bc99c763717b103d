/*
 * Wraps a zip4j file header and reads once, at construction, whether it names a directory.
 */
package unnamed;

import net.lingala.zip4j.model.FileHeader;

/**
 * An entry of an ArchiveReader's archive.
 */
public class ArchiveEntry {
    public final FileHeader header;
    public final boolean directory;

    public ArchiveEntry(FileHeader header) {
        this.header = header;
        this.directory = header.isDirectory();
    }
}
