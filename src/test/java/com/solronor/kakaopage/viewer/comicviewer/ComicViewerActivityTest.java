/*
 * Robolectric tests drive the comic viewer activity through page turns in both reading directions,
 * scroll mode, auto-scroll and the download of missing pages. Each test calls open, which writes
 * slide.xml with the chosen direction and copies the listed page archives into a temporary folder.
 * It then registers four download groups under KEY in the application's network manager and starts
 * the activity on that folder. Tests that need downloads call serve first, which starts a local
 * server over the package's parent folder and points ConfigHolder.config at it; tearDown restores
 * the saved config, stops any server and tears Glide down. The helpers tap, pressVolumeKey, idle
 * and waitFor run the main looper between steps.
 */
package com.solronor.kakaopage.viewer.comicviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.kakao.page.partner.ShadowRealPipe;
import com.kakao.page.partner.standin.EditorStandInServer;
import com.solronor.common.streaming.model.KSStreamingMetaData;
import com.solronor.kakaopage.viewer.comicviewer.view.ComicImageViewTouch;
import com.solronor.kakaopage.viewer.comicviewer.view.ComicListView;
import com.solronor.kakaoslide.R;
import com.solronor.kakaoslide.common.GlobalApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.zip.CRC32;

import unnamed.ComicPage;
import unnamed.ConfigHolder;
import unnamed.DownloadItem;
import unnamed.DownloadManager;
import unnamed.ServerConfig;
import unnamed.ServerConfigs;
import unnamed.TextureSizeHolder;

/**
 * The comic viewer as SlideDownloadActivity.openViewer starts it for SD03: the package folder laid out as the
 * download leaves it, and the download session holding the package's page groups as ApiRequest2 registers them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = GlobalApplication.class, qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowRealPipe.class)
public class ComicViewerActivityTest {
    /**
     * Package source on disk, relative to the working directory: open copies its slide.xml and
     * archives, and serve hands its parent folder to the server.
     */
    private static final File PACKAGE = new File("stubs/server/content/comic");
    /**
     * Key for the registered download groups, also passed to the activity as the pcsa extra, so
     * the activity finds those groups.
     */
    private static final String KEY = "4711";

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * A fresh folder per test, so archives copied or downloaded by one test never reach another.
     */
    private File dir;
    /**
     * The config as it was before any serve call; tearDown puts it back.
     */
    private ServerConfig config;
    /**
     * Null unless serve ran; tearDown stops it only when set.
     */
    private EditorStandInServer server;

    @Before
    public void setUp() throws Exception {
        dir = temp.newFolder("comic");
        // Saved before serve can replace the static config, because the replacement would
        // otherwise outlive this test.
        config = ConfigHolder.config;
        // The host's part: GL answers the maximum texture size on a device.
        TextureSizeHolder.instance = new TextureSizeHolder();
        TextureSizeHolder.instance.maxTextureSize = 4096;
    }

    @After
    public void tearDown() {
        // Glide is a process-wide singleton bound to the application of the test that made it
        Glide.tearDown();
        // Undoes serve's change so later tests in the same JVM see the original config.
        ConfigHolder.config = config;
        // failedDownloadOffersRetry stops its first server and clears this field itself, so only a
        // running server is stopped here.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void opensOnPageOneInPageModeAndTurnsBothWays() throws Exception {
        ComicViewerActivity activity = open(0, "001.zip", "002.zip", "003.zip");
        // viewMode 0 is the paged view; scrollModeListsEveryPage shows it turning to 1 with the
        // list shown.
        assertEquals(0, activity.viewMode);
        assertEquals(3, activity.pages.size());
        // getCurrentPage counts from 1, while pager index 0 holds that page.
        assertEquals(1, activity.getCurrentPage());
        assertEquals(View.VISIBLE, activity.viewPager.getVisibility());
        // page 1's image comes out of its archive through OneFileProvider
        waitFor(() -> pageImage(activity, 0) != null && pageImage(activity, 0).getDrawable() != null);
        assertEquals(960, pageImage(activity, 0).getDrawable().getIntrinsicWidth());

        // At 90% of the width, a tap turns forward in direction 0; at 10% it turns back.
        tap(activity, 0.9f);
        assertEquals(2, activity.getCurrentPage());
        pressVolumeKey(activity, KeyEvent.KEYCODE_VOLUME_DOWN);
        assertEquals(3, activity.getCurrentPage());
        tap(activity, 0.1f);
        assertEquals(2, activity.getCurrentPage());
        pressVolumeKey(activity, KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals(1, activity.getCurrentPage());
    }

    @Test
    public void directionOnePagesRightToLeft() throws Exception {
        // open writes direction 1 into slide.xml before the activity reads it.
        ComicViewerActivity activity = open(1, "001.zip", "002.zip", "003.zip");
        // page 1 is the pager's last item, so the next page lies to its left
        assertEquals(activity.pagerAdapter.getCount() - 1, activity.viewPager.getCurrentItem());
        assertEquals(1, activity.getCurrentPage());
        // With the order reversed, the left tap now goes forward and the right tap back, while
        // volume-down still turns forward.
        tap(activity, 0.1f);
        assertEquals(2, activity.getCurrentPage());
        pressVolumeKey(activity, KeyEvent.KEYCODE_VOLUME_DOWN);
        assertEquals(3, activity.getCurrentPage());
        tap(activity, 0.9f);
        assertEquals(2, activity.getCurrentPage());
    }

    @Test
    public void scrollModeListsEveryPage() throws Exception {
        ComicViewerActivity activity = open(0, "001.zip", "002.zip", "003.zip");
        // Turning to page 2 first lets the check after the switch show that the current page
        // carries over into the list.
        tap(activity, 0.9f);
        activity.findViewById(R.id.viewer_menu_scroll_paging_toggle).performClick();
        idle();
        assertEquals(1, activity.viewMode);
        assertEquals(View.VISIBLE, activity.listView.getVisibility());
        assertEquals(View.GONE, activity.viewPager.getVisibility());
        assertEquals(2, activity.getCurrentPage());
        for (int i = 0; i < 3; i++) {
            // Each list item holds the very ComicPage object from activity.pages, not an equal
            // copy.
            assertSame(activity.pages.get(i), activity.listAdapter.items.get(i).image);
            // Scrolling to each index must leave a bound view holder there, so every page can be
            // reached in the list.
            activity.scrollToPage(i);
            idle();
            assertNotNull(activity.listView.findViewHolderForAdapterPosition(i));
        }
    }

    @Test
    public void speedButtonAutoScrollsTheList() throws Exception {
        ComicViewerActivity activity = open(0, "001.zip", "002.zip", "003.zip");
        activity.findViewById(R.id.viewer_menu_scroll_paging_toggle).performClick();
        // With auto scroll on, a tap at mid-width shows the speed buttons instead of turning a
        // page.
        activity.findViewById(R.id.button_use_auto_scroll).performClick();
        tap(activity, 0.5f);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.auto_scroll_speed_btns_layout).getVisibility());
        // Nothing has scrolled before a speed is chosen.
        assertEquals(0, activity.listView.computeVerticalScrollOffset());
        activity.findViewById(R.id.btn_auto_scroll_slow).performClick();
        assertTrue(activity.listView.autoScrolling);
        // the list runs to its end, where the auto-scroll is wound up
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        ComicListView list = activity.listView;
        // Offset equals range minus extent only when the list sits at its very bottom.
        assertEquals(list.computeVerticalScrollRange() - list.computeVerticalScrollExtent(), list.computeVerticalScrollOffset());
        assertFalse(list.autoScrolling);
    }

    @Test
    public void tapDuringAutoScrollOpensTheAutoScrollMenuAndStops() throws Exception {
        ComicViewerActivity activity = open(0, "001.zip", "002.zip", "003.zip");
        activity.findViewById(R.id.viewer_menu_scroll_paging_toggle).performClick();
        activity.findViewById(R.id.button_use_auto_scroll).performClick();
        activity.findViewById(R.id.btn_auto_scroll_slow).performClick();
        // The slow button sets autoScrollSpeed to 1.
        assertEquals(1, activity.autoScrollSpeed);
        tap(activity, 0.5f);
        assertEquals(View.VISIBLE, activity.autoScrollMenuLayout.getVisibility());
        assertFalse(activity.listView.autoScrolling);
        // lastPageChangeTime is already above zero once the tap has stopped the scroll.
        assertTrue(activity.listView.lastPageChangeTime > 0);
    }

    @Test
    public void missingPageIsDownloadedAndShown() throws Exception {
        // The server is started before open so the missing 002.zip can be fetched as soon as the
        // activity asks for it.
        serve(0);
        ComicViewerActivity activity = open(0, "001.zip", "003.zip");
        File page = new File(dir, "002.zip");
        // Equal length, not mere existence, shows the download has finished writing the archive.
        waitFor(() -> page.length() == new File(PACKAGE, "002.zip").length());
        // Turning to page 2 builds its pager view, which pageImage needs.
        tap(activity, 0.9f);
        waitFor(() -> pageImage(activity, 1) != null && pageImage(activity, 1).getDrawable() != null);
        assertEquals(View.VISIBLE, pageImage(activity, 1).getVisibility());

        // once the finished request has been collected, its cleared entry stays in the request map
        // and a page lost since then is downloaded again
        ComicPage second = activity.pages.get(1);
        DownloadManager.getInstance().getRequestMap(activity.imageLoader.getQueueKey())
                .put("comic_" + second.comicId, new WeakReference<>(null));
        assertTrue(page.delete());
        // Enqueueing the page again must start a fresh download instead of treating the cleared
        // entry as still running.
        activity.imageLoader.enqueueComic(second);
        waitFor(() -> page.length() == new File(PACKAGE, "002.zip").length());
    }

    @Test
    public void failedDownloadOffersRetry() throws Exception {
        // The server runs only long enough to fix a port and the config; once it is stopped, the
        // download of 002.zip cannot connect.
        int port = serve(0);
        server.stop();
        server = null;
        ComicViewerActivity activity = open(0, "001.zip", "003.zip");
        // The failed download surfaces as errorDialog.
        waitFor(() -> activity.errorDialog != null && activity.errorDialog.isShowing());
        // Restarting on the same port means the base URL in the config is the same as the one the
        // failed attempt used.
        serve(port);
        // The positive button retries the download.
        activity.errorDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        File page = new File(dir, "002.zip");
        waitFor(() -> page.length() == new File(PACKAGE, "002.zip").length());
        // After the retried download completes, the loader's items must be empty.
        assertTrue(activity.imageLoader.items.isEmpty());
    }

    /**
     * direction replaces the text <direction>0</direction> in slide.xml, so that exact text must
     * be present for any other value to take effect. present names the archives copied in; any
     * page left out is one the activity must download. Returns once pages is set, failing if the
     * activity finished instead.
     */
    private ComicViewerActivity open(int direction, String... present) throws Exception {
        String xml = new String(Files.readAllBytes(new File(PACKAGE, "slide.xml").toPath()), StandardCharsets.UTF_8);
        Files.write(new File(dir, "slide.xml").toPath(), xml.replace("<direction>0</direction>",
                "<direction>" + direction + "</direction>").getBytes(StandardCharsets.UTF_8));
        // Files.copy without options fails if the target exists, which cannot happen in this
        // test's fresh folder.
        for (String name : present) {
            Files.copy(new File(PACKAGE, name).toPath(), new File(dir, name).toPath());
        }
        // ApiRequest2: group 0 holds the files of no page, group n the files of page n.
        List<DownloadItem> groups = new ArrayList<>();
        // cover.png makes group 0 and the three archives groups 1 to 3, all four read from the
        // package whether or not they were copied.
        for (String name : new String[] {"cover.png", "001.zip", "002.zip", "003.zip"}) {
            KSStreamingMetaData file = new KSStreamingMetaData();
            File source = new File(PACKAGE, name);
            CRC32 crc = new CRC32();
            crc.update(Files.readAllBytes(source.toPath()));
            // The id is the file's CRC32 as eight lowercase hex digits, zero-padded: a checksum of
            // 0x1a2b gives 00001a2b.
            file.id = String.format("%08x", crc.getValue());
            file.name = name;
            // Size is stored as a double, taken from the package copy's length.
            file.size = (double) source.length();
            file.type = 1;
            DownloadItem group = new DownloadItem();
            group.metaDataList.add(file);
            groups.add(group);
        }
        GlobalApplication application = (GlobalApplication) RuntimeEnvironment.getApplication();
        // Registered under KEY, the value the intent below passes as pcsa.
        application.networkManager.downloadItems.put(KEY, groups);

        Intent intent = new Intent(application, ComicViewerActivity.class)
                .putExtra("mpodo", "file://" + dir.getAbsolutePath())
                .putExtra("title", "Stand-in Comic")
                .putExtra("sna", "comic-pass")
                .putExtra("pcsa", KEY)
                .putExtra("font_dir_path", temp.newFolder("fonts").getAbsolutePath());
        // setup takes the activity through create, start and resume before returning.
        ActivityController<ComicViewerActivity> controller = Robolectric.buildActivity(ComicViewerActivity.class, intent).setup();
        final ComicViewerActivity activity = controller.get();
        // pages is filled once the package is loaded; finishing instead means opening failed,
        // which the next assertion reports.
        waitFor(() -> activity.pages != null || activity.isFinishing());
        assertFalse(activity.isFinishing());
        return activity;
    }

    /**
     * Replaces any earlier server field and returns the port the server reports, which
     * failedDownloadOffersRetry reuses to restart on it.
     */
    private int serve(int port) throws Exception {
        server = EditorStandInServer.start(port, PACKAGE.getParentFile());
        ConfigHolder.config = ServerConfigs.fromBase("http://localhost:" + server.port() + "/");
        return server.port();
    }

    /**
     * Turns volume-key paging on through its menu button if it is off, then sends down and up;
     * both must return true, meaning the activity consumed them.
     */
    private static void pressVolumeKey(ComicViewerActivity activity, int keyCode) {
        if (!activity.volumeKeyPaging) {
            activity.findViewById(R.id.button_use_volume_key_for_paging).performClick();
        }
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode)));
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode)));
        idle();
    }

    /**
     * Null while the pager has no view at that index yet, which lets waitFor poll it.
     */
    private static ComicImageViewTouch pageImage(ComicViewerActivity activity, int pagerIndex) {
        View page = activity.viewPager.getPageViewAt(pagerIndex);
        return page == null ? null : (ComicImageViewTouch) page.findViewById(R.id.image_view);
    }

    /**
     * Sends a down and an up at the given fraction of rootLayout's width and half its height
     * straight to onTouch, with the up 50 ms after the down.
     */
    private static void tap(ComicViewerActivity activity, float xFraction) {
        float x = activity.rootLayout.getWidth() * xFraction;
        float y = activity.rootLayout.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        activity.onTouch(activity.viewPager, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.onTouch(activity.viewPager, MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // the tap is confirmed once no second tap can follow
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls condition, running main-looper work between tries, and fails with "timed out" once 30
     * s of wall time pass.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // generous: pages are decoded on Glide threads, which a busy machine slows down
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            // The sleep gives background threads time, since idle only runs the main looper.
            Thread.sleep(20);
        }
    }
}
