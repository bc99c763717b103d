package unnamed;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;

import java.io.File;

/**
 * Reads a content archive (a zip, possibly password protected) and extracts entries from it.
 */
public class ArchiveReader {
    public final ZipFile zipFile;

    public ArchiveReader(String path) {
        this.zipFile = new ZipFile(new File(path));
    }

    public boolean isEncrypted() throws ZipException {
        return zipFile.isEncrypted();
    }

    public void setPassword(String password) {
        zipFile.setPassword(password == null ? null : password.toCharArray());
    }

    /** The entry under a name, or null when the archive has none. */
    public FileHeader getEntry(String name) throws ZipException {
        return zipFile.getFileHeader(name);
    }

    /** Writes an entry into a directory, under its own name. */
    public void extract(FileHeader entry, String directory) throws ZipException {
        if (entry == null) {
            throw new ZipException("no such entry");
        }
        zipFile.extractFile(entry, directory);
    }
}
