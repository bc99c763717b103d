/*
 * Checks how DownloadManager2 lays out downloaded slide content on disk. It covers how directory
 * paths are built from a slide id and a conversion time, and when a directory counts as complete.
 * The second test creates a real directory under the Robolectric application's storage, writes one
 * file into it and deletes it again.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DownloadManager2Test {

    /**
     * Parsing in the Asia/Seoul zone fixes the instant, so the expected name does not change with
     * the JVM's default time zone.
     */
    private static Date seoul(String text) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
        return format.parse(text);
    }

    @Test
    public void contentDirectoryIsNamedBySlideAndConversionTime() throws Exception {
        DownloadManager2 manager = new DownloadManager2(RuntimeEnvironment.getApplication());
        String path = manager.getSlidePath("S100", seoul("2024-03-05 07:08:09"));
        // The name is the slide id, an underscore and the time's digits as yyyyMMddHHmmss,
        // appended straight to the base path; that is why the base path must end in a slash.
        assertEquals(manager.getBasePath() + "S100_20240305070809", path);
        assertTrue(manager.getBasePath().endsWith("/"));
        assertTrue(manager.getFontDirPath(RuntimeEnvironment.getApplication()).endsWith("/fonts/"));
    }

    @Test
    public void directoryIsCompleteOnceItHoldsFilesAndSizesMustMatch() throws Exception {
        DownloadManager2 manager = new DownloadManager2(RuntimeEnvironment.getApplication());
        Date date = seoul("2024-03-05 07:08:09");
        String dir = manager.prepareDirectory(manager.getSlidePath("S1", date));
        // A freshly prepared, empty directory is not complete, while one file of any size makes it
        // complete.
        assertFalse(manager.isComplete(dir));
        try (FileOutputStream out = new FileOutputStream(new File(dir, "slide.xml"))) {
            out.write(new byte[10]);
        }
        assertTrue(manager.isComplete(dir));
        // hasFileWithSize needs the exact byte length, so the 10-byte file fails the check for 11.
        assertTrue(manager.hasFileWithSize("S1", date, "slide.xml", 10));
        assertFalse(manager.hasFileWithSize("S1", date, "slide.xml", 11));
        manager.deleteContent(dir);
        assertFalse(new File(dir).exists());
        assertFalse(manager.hasFile("S1", date, "slide.xml"));
    }
}
