/*
 * Robolectric tests open the EPUB viewer on a copied package and check the chapter HTML it loads,
 * paging within and across chapters, the table of contents and a package with a missing container
 * file. copyPackage places the package under the app's files folder, open starts the activity and
 * waits for the first loadDataWithBaseURL, and the tests then answer for the page script through
 * the javascriptInterface calls that layOut and countPages wrap. lastPage reads the most recent
 * HTML given to the web view, which most assertions inspect. The looper runs in paused mode, so
 * idle and waitFor advance it in 400 ms steps.
 */
package com.solronor.kakaopage.viewer.epub2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.solronor.androidepubreader.view.SlideEpubWebView;
import com.solronor.kakaoslide.R;
import com.solronor.kakaoslide.common.GlobalApplication;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Callable;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * The EPUB viewer on the stand-in server's SD02 package, laid out as the download leaves it. The
 * web view runs no script here, so the tests play the page's part through the podo_kyle bridge.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = GlobalApplication.class, qualifiers = "w360dp-h640dp-mdpi")
public class EpubViewer2ActivityTest {

    /**
     * Set by open or by a test directly; every helper reads it, so it must be set before they run.
     */
    private EpubViewer2Activity activity;

    @Test
    public void opensTheFirstChapterWithTheChosenSettings() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Marking the settings as customized makes the viewer use these saved values for the first
        // chapter's HTML.
        context.getSharedPreferences("epub_pref", Context.MODE_PRIVATE).edit()
                .putBoolean("Epub2UserCustomizedSetting", true).putInt("epub2_font_size", 7)
                .putInt("epub2_line_height", 5).putString("epub2_theme", "BLACK")
                .putString("epub2_font_family", "KoPubGothicLight").commit();
        open(copyPackage());

        String page = lastPage().data;
        assertTrue(lastPage().baseUrl.endsWith("/book/OEBPS/ch1.xhtml"));
        assertTrue(page.contains("<h1>Chapter 1</h1>"));
        assertTrue(page.contains("file:///android_asset/podo_core.js"));
        // Font size 7 shows up in the CSS as 150%.
        assertTrue(page.contains("font-size:150%"));
        // Line height 5 shows up as 204%.
        assertTrue(page.contains("line-height:204%"));
        assertTrue(page.contains("body {background:#000000; color:#A9A9A9 !important;"));
        assertTrue(page.contains("*{font-family:KoPubGothicLight !important}"));

        // shown once the page has counted itself and reported the first page
        layOut(3);
        assertEquals(View.VISIBLE, activity.webView.getVisibility());

        // One step up takes the font size from 150% to 160%, and the chapter is reloaded with it.
        click(R.id.epub_font_increase);
        assertTrue(lastPage().data.contains("font-size:160%"));
        layOut(3);
        // One step down takes the line height from 204% to 187%.
        click(R.id.epub_lineheight_decrease);
        assertTrue(lastPage().data.contains("line-height:187%"));
        layOut(3);
        click(R.id.epub_theme_bg_sephia);
        assertTrue(lastPage().data.contains("body {background:#EEE8D6; color:#0F0501;"));
        layOut(3);
        // Robolectric's web view measures itself 0 wide: the test reports the size its margins leave
        sizeWebView();
        // The column count before the padding grows, kept for the comparison at the end.
        int columns = activity.epubSettings.getColumnCount();
        click(R.id.epub_padding_increase);
        sizeWebView();
        // Polled because the reload carrying the new column-width may come after several looper
        // rounds.
        waitFor(() -> lastPage().data.contains("column-width:" + activity.epubSettings.getColumnCount() + "px"));
        // Wider padding leaves less width, so fewer columns fit.
        assertTrue(activity.epubSettings.getColumnCount() < columns);
    }

    @Test
    public void pageMovesAndTheTableOfContentsLandOnTheirChapterAndPage() throws Exception {
        open(copyPackage());
        layOut(3);
        SlideEpubWebView webView = activity.webView;
        // scaleFactor, cut to an int, is the distance one page turn scrolls, as the scrollX check
        // below confirms.
        int pageWidth = (int) activity.epubSettings.scaleFactor;
        assertTrue(pageWidth > 0);

        // The viewer scrolls one page width and sets scrollPage to 1 before the page script
        // confirms the move through onPageMoved.
        activity.nextPageOrEnd(false);
        idle();
        assertEquals(1, webView.pager.scrollPage);
        assertEquals(pageWidth, webView.getScrollX());
        webView.javascriptInterface.onPageMoved(1, false);
        activity.nextPageOrEnd(false);
        idle();
        webView.javascriptInterface.onPageMoved(2, false);
        idle();

        // past the chapter's last page: the next chapter, on its first page
        activity.nextPageOrEnd(false);
        waitFor(() -> lastPage().baseUrl.endsWith("/ch2.xhtml"));
        layOut(2);
        // pageIndex is the 0-based chapter: ch2 is 1.
        assertEquals(1, webView.pager.pageIndex);
        assertEquals(0, webView.pager.scrollPage);

        // back before its first page: the previous chapter, on its last page
        activity.previousPage();
        waitFor(() -> lastPage().baseUrl.endsWith("/ch1.xhtml"));
        // Only the count is reported here, so the position checked is the viewer's own choice: the
        // last of ch1's three pages, at twice the page width.
        countPages(3);
        assertEquals(0, webView.pager.pageIndex);
        assertEquals(2, webView.pager.scrollPage);
        assertEquals(2 * pageWidth, webView.getScrollX());
        webView.javascriptInterface.onPageMoved(2, false);
        idle();

        // the table of contents' third entry names ch3.xhtml#end
        click(R.id.viewer_menu_toc);
        RecyclerView rows = activity.findViewById(R.id.recyclerView);
        assertEquals(3, rows.getAdapter().getItemCount());
        // The list is measured and laid out by hand at 360 by 600 so it has view holders to click.
        rows.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 360, 600);
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        waitFor(() -> lastPage().baseUrl.endsWith("/ch3.xhtml"));
        assertEquals(View.GONE, activity.findViewById(R.id.epub_index_layout).getVisibility());
        countPages(2);
        // After counting, the entry's fragment goes to the page script as a getPageNoByFragment
        // call.
        assertEquals("javascript: getPageNoByFragment('end');", shadowOf(webView).getLastLoadedUrl());
        // The script's answer of page 1 lands on ch3's second page, one page width in.
        webView.javascriptInterface.movePage(1);
        idle();
        assertEquals(2, webView.pager.pageIndex);
        assertEquals(1, webView.pager.scrollPage);
        assertEquals(pageWidth, webView.getScrollX());
    }

    @Test
    public void aChapterLoadsIntoAViewWithoutAPageListener() throws Exception {
        open(copyPackage());
        // With pageListener cleared, loadChapter must still load ch2 and return true.
        activity.webView.pageListener = null;
        assertTrue(activity.webView.pager.loadChapter(1));
        assertTrue(lastPage().baseUrl.endsWith("/book/OEBPS/ch2.xhtml"));
    }

    @Test
    public void aBrokenContainerEndsInEpubInvalidFile() throws Exception {
        File dir = copyPackage();
        // Without META-INF/container.xml the viewer shows epub_invalid_file as a toast and
        // finishes.
        assertTrue(new File(dir, "book/META-INF/container.xml").delete());
        Intent intent = intentFor(dir);
        activity = Robolectric.buildActivity(EpubViewer2Activity.class, intent).setup().get();
        waitFor(() -> activity.isFinishing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.epub_invalid_file), ShadowToast.getTextOfLatestToast());
    }

    private void open(File dir) throws Exception {
        // visible() attaches the activity's views to a window.
        activity = Robolectric.buildActivity(EpubViewer2Activity.class, intentFor(dir)).setup().visible().get();
        waitFor(() -> shadowOf(activity.webView).getLastLoadDataWithBaseURL() != null);
    }

    /** The page script's part once a chapter is laid out: its page width, its page count, then the page moved to. */
    private void layOut(int pages) throws Exception {
        countPages(pages);
        activity.webView.javascriptInterface.onPageMoved(activity.webView.pager.scrollPage, false);
        idle();
    }

    /**
     * Reports a page width of 360, then the page count through responsePageCounting.
     */
    private void countPages(int pages) throws Exception {
        activity.webView.javascriptInterface.responsePageWidth(360);
        activity.webView.javascriptInterface.responsePageCounting("", pages, 0, 640);
        idle();
    }

    /**
     * Hands onSizeChanged the 360 by 640 screen less the web view's layout margins, with the
     * settings' current width and height as the old size; with 20 px margins on each side the
     * width would be 320.
     */
    private void sizeWebView() throws InterruptedException {
        RelativeLayout.LayoutParams margins = (RelativeLayout.LayoutParams) activity.webView.getLayoutParams();
        activity.webView.onSizeChanged(360 - margins.leftMargin - margins.rightMargin, 640 - margins.topMargin - margins.bottomMargin,
                activity.epubSettings.width, activity.epubSettings.height);
        idle();
    }

    private void click(int id) throws Exception {
        activity.findViewById(id).performClick();
        idle();
    }

    private ShadowWebView.LoadDataWithBaseURL lastPage() {
        return shadowOf(activity.webView).getLastLoadDataWithBaseURL();
    }

    /**
     * The extras the viewer reads: mpodo as a file URL of the package folder, and the fonts folder
     * under files.
     */
    private static Intent intentFor(File dir) {
        Context context = RuntimeEnvironment.getApplication();
        return new Intent(context, EpubViewer2Activity.class)
                .putExtra("mpodo", "file://" + dir.getAbsolutePath())
                .putExtra("title", "Stand-in EPUB")
                .putExtra("sna", "epub-pass")
                .putExtra("pcsa", "sd02-epub")
                .putExtra("font_dir_path", context.getFilesDir().getAbsolutePath() + "/fonts/");
    }

    /** The package's files where the download leaves them: files/slides/<key>_<date>/. */
    private static File copyPackage() throws IOException {
        // Files.walk visits a directory before its contents, so each folder exists before files
        // are copied into it; REPLACE_EXISTING lets an earlier copy be overwritten.
        Path source = Paths.get("stubs/server/content/epub");
        Path target = RuntimeEnvironment.getApplication().getFilesDir().toPath().resolve("slides/sd02-epub_20261216000000");
        try (Stream<Path> files = Files.walk(source)) {
            // The cast lets a for-each loop consume the stream, which try-with-resources closes.
            for (Path file : (Iterable<Path>) files::iterator) {
                Path to = target.resolve(source.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(to);
                } else {
                    Files.copy(file, to, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        return target.toFile();
    }

    /**
     * Five rounds of 400 ms of looper time with short sleeps give 2 s of looper time per call, so
     * delayed messages run and background threads get time.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
            Thread.sleep(20);
        }
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // 10 s of wall time before failing with "timed out".
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
        }
    }
}
