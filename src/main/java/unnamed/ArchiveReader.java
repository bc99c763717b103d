package unnamed;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a content archive (a zip, possibly password protected) and extracts entries from it.
 */
public class ArchiveReader {
    public final ZipFile zipFile;
    public final File file;
    /** The entry list, read by open(). */
    public Info info;

    public static class Info {
        public EntryList entryList;
    }

    public static class EntryList {
        public List<ArchiveEntry> entries;
    }

    public ArchiveReader(String path) {
        this.file = new File(path);
        this.zipFile = new ZipFile(file);
    }

    public boolean isEncrypted() throws ZipException {
        return zipFile.isEncrypted();
    }

    /** True when the file starts with the RAR signature "Rar!". */
    public boolean isRar() throws IOException {
        byte[] head = new byte[4];
        try (InputStream in = new FileInputStream(file)) {
            return in.read(head) == 4 && new String(head, "ISO-8859-1").equals("Rar!");
        }
    }

    public void setPassword(String password) {
        zipFile.setPassword(password == null ? null : password.toCharArray());
    }

    /** Reads the archive's entry list into info. */
    public void open() throws ZipException {
        List<ArchiveEntry> entries = new ArrayList<>();
        for (FileHeader header : zipFile.getFileHeaders()) {
            entries.add(new ArchiveEntry(header));
        }
        info = new Info();
        info.entryList = new EntryList();
        info.entryList.entries = entries;
    }

    /** The entry under a name, or null when the archive has none. */
    public FileHeader getEntry(String name) throws ZipException {
        return zipFile.getFileHeader(name);
    }

    /** The entry under a name, or null when the archive has none. */
    public ArchiveEntry findEntry(String name) throws ZipException {
        FileHeader header = zipFile.getFileHeader(name);
        return header == null ? null : new ArchiveEntry(header);
    }

    /** The bytes of an entry. */
    public EntryStream openStream(ArchiveEntry entry) throws IOException {
        return new EntryStream(zipFile.getInputStream(entry.header));
    }

    /** Writes an entry into a directory, under its own name. */
    public void extract(FileHeader entry, String directory) throws ZipException {
        if (entry == null) {
            throw new ZipException("no such entry");
        }
        zipFile.extractFile(entry, directory);
    }
}
