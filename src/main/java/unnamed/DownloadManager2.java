package unnamed;

import android.content.Context;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Where downloaded contents live. Each content version has its own directory under the base,
 * named by slide id and conversion time ("<id>_<yyyyMMddHHmmss>", Seoul time), so a new
 * conversion is downloaded again. Files are downloaded into a temp directory first and moved into
 * the content directory at the end, so a content directory that holds files is complete. Fonts
 * are kept apart, shared by all contents.
 */
public class DownloadManager2 {
    public final Context context;
    public String filePath;
    public String tempPath;

    public DownloadManager2(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The directory under which contents and temp directories are made, ending in "/". */
    public String getBasePath() {
        return context.getFilesDir().getAbsolutePath() + "/slides/";
    }

    public String getSlidePath(String slideId, Date convertDate) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
        return getBasePath() + slideId + "_" + format.format(convertDate);
    }

    /** Makes the directory if needed and returns its path. */
    public String prepareDirectory(String path) {
        createDirectory(path);
        return path;
    }

    /** True when the directory exists afterwards. */
    public boolean createDirectory(String path) {
        File dir = new File(path);
        return dir.mkdirs() || dir.isDirectory();
    }

    public boolean isComplete(String path) {
        if (path == null) {
            return false;
        }
        String[] names = new File(path).list();
        return names != null && names.length > 0;
    }

    public boolean hasFile(String slideId, Date convertDate, String name) {
        return name != null && new File(getSlidePath(slideId, convertDate), name).isFile();
    }

    public boolean hasFileWithSize(String slideId, Date convertDate, String name, long size) {
        if (name == null) {
            return false;
        }
        File file = new File(getSlidePath(slideId, convertDate), name);
        return file.isFile() && file.length() == size;
    }

    public String getFontPath(Context context) {
        return context.getFilesDir().getAbsolutePath() + "/fonts";
    }

    public String getFontDirPath(Context context) {
        return getFontPath(context) + "/";
    }

    /** Deletes a content or temp directory with everything in it; null does nothing. */
    public void deleteContent(String path) {
        if (path != null) {
            delete(new File(path));
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
