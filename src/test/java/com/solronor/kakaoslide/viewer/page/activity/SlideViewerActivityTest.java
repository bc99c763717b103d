/*
 * Robolectric tests open the slide viewer on a package copied into the app's files folder and
 * check paging, the index, the links a page can follow, audio playback and the error paths. Before
 * each test layOutPackage copies every package file except package.properties; intent builds the
 * extras the viewer reads, and open starts the activity and runs the paused main looper until
 * initialized is set or the activity finishes. After each test close takes the controller through
 * pause, stop and destroy. shown finds the fragment on screen and indicator joins the two page
 * labels, which most assertions read.
 */
package com.solronor.kakaoslide.viewer.page.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.solronor.kakaoslide.R;
import com.solronor.kakaoslide.common.GlobalApplication;
import com.solronor.kakaoslide.viewer.media.SlideAudioService;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import unnamed.ImageFullscreenDialog;
import unnamed.SlideIndexFragment;
import unnamed.SlideMoreDialog;
import unnamed.ViewerEndFragment;
import unnamed.ViewerPageFragment;

/**
 * The slide viewer opened the way the download opens it: the package's files in a folder of their
 * own, mpodo pointing at it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = GlobalApplication.class)
public class SlideViewerActivityTest {
    private Context context;
    private File dir;
    private ActivityController<SlideViewerActivity> controller;

    @Before
    public void layOutPackage() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // The package's own folder under files/slides, which intent passes as mpodo.
        dir = new File(context.getFilesDir(), "slides/sd01_20260101000000");
        dir.mkdirs();
        for (File file : new File("stubs/server/content/slide").listFiles()) {
            if (!file.getName().equals("package.properties")) {
                // REPLACE_EXISTING keeps the copy working when the folder already holds files from
                // an earlier test.
                Files.copy(file.toPath(), new File(dir, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    @After
    public void close() {
        // controller stays null when a test fails before open.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private Intent intent() {
        return new Intent(context, SlideViewerActivity.class)
                .putExtra("mpodo", "file://" + dir.getAbsolutePath())
                .putExtra("title", "Stand-in Slide")
                .putExtra("sna", "slide-pass")
                .putExtra("pcsa", "sd01-slide")
                .putExtra("font_dir_path", context.getFilesDir() + "/fonts/");
    }

    /**
     * Kept in controller so close can shut the activity down after the test.
     */
    private SlideViewerActivity open(Intent intent) throws Exception {
        controller = Robolectric.buildActivity(SlideViewerActivity.class, intent).setup();
        SlideViewerActivity activity = controller.get();
        // slide.xml is read on a thread of its own; its result comes back through the main looper
        for (int i = 0; i < 200 && !activity.initialized && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Joins seekIndicator's text with totalPageIndicator's, so page 1 of 3 reads "1 / 3" and the
     * cover reads "Cover".
     */
    private String indicator(SlideViewerActivity activity) {
        return activity.seekIndicator.getText().toString() + activity.totalPageIndicator.getText();
    }

    /**
     * The pager makes only its current fragment menu-visible, so the first menu-visible fragment
     * with a view is the one on screen; null if there is none.
     */
    private Fragment shown(SlideViewerActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isMenuVisible() && fragment.getView() != null) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void opensOnTheLeadingPageAndPagesThroughToTheEnd() throws Exception {
        SlideViewerActivity activity = open(intent());

        assertTrue(activity.initialized);
        assertEquals(View.VISIBLE, activity.viewPager.getVisibility());
        // cover (page 0), pages 1 to 3, the end page
        assertEquals(5, activity.pagerAdapter.getCount());
        assertEquals(0, activity.viewPager.getCurrentItem());
        assertEquals("Cover", indicator(activity));
        assertEquals(0, ((ViewerPageFragment) shown(activity)).pageIndex);

        // Each goToNextPage(false) moves one item.
        activity.goToNextPage(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1 / 3", indicator(activity));
        ViewerPageFragment page = (ViewerPageFragment) shown(activity);
        assertEquals(1, page.pageIndex);
        assertTrue(page.slideUrl.endsWith("/p1.html"));

        // Two forward and one back end on page 2.
        activity.goToNextPage(false);
        activity.goToNextPage(false);
        activity.goToPreviousPage(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2 / 3", indicator(activity));

        // Two more reach page 3 and then the end page.
        activity.goToNextPage(false);
        activity.goToNextPage(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("End", indicator(activity));
        assertTrue(shown(activity) instanceof ViewerEndFragment);
        assertEquals(View.VISIBLE, shown(activity).getView().findViewById(R.id.next_page_info_loaded_layout).getVisibility());
        assertTrue(activity.isLastPage());
        // past the end page the pager stays and the last boundary is marked
        assertFalse(activity.goToNextPage(false));
        assertTrue(activity.isBoundaryHit(false));

        // the cover's view was destroyed on the way; made again, its page runs its posted work
        activity.viewPager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(((ViewerPageFragment) shown(activity)).destroyed);
    }

    @Test
    public void theIndexJumpsToAChaptersPageAndCloses() throws Exception {
        SlideViewerActivity activity = open(intent());

        activity.findViewById(R.id.viewer_menu_toc).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.slideindexlayout).getVisibility());
        SlideIndexFragment index = activity.indexFragment;
        ListView list = index.getListView();
        // The index lists two chapters.
        assertEquals(2, list.getAdapter().getCount());

        // chapter "Sound" starts on page 2
        list.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.viewPager.getCurrentItem());
        assertEquals("2 / 3", indicator(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.slideindexlayout).getVisibility());
    }

    @Test
    public void aPageMoveLinkGoesToThatPage() throws Exception {
        SlideViewerActivity activity = open(intent());
        ViewerPageFragment cover = (ViewerPageFragment) shown(activity);

        // A slidep page.move link is taken by the page's WebViewClient and moves the pager to item
        // 3.
        assertTrue(cover.webView.getWebViewClient().shouldOverrideUrlLoading(cover.webView, "slidep://page.move/3"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, activity.viewPager.getCurrentItem());
        // not a number: the link is taken and nothing moves
        assertTrue(cover.webView.getWebViewClient().shouldOverrideUrlLoading(cover.webView, "slidep://page.move/x"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, activity.viewPager.getCurrentItem());
    }

    @Test
    public void aVideoLinkWithoutItsDownloadSaysSoAndClosesTheLoadingDialog() throws Exception {
        SlideViewerActivity activity = open(intent());
        // playerType is set to 3 before the link is followed.
        activity.playerType = 3;
        ViewerPageFragment cover = (ViewerPageFragment) shown(activity);

        // No clip.mp4 has been downloaded into the package folder.
        assertTrue(cover.webView.getWebViewClient().shouldOverrideUrlLoading(cover.webView, "slidep://video.play/clip.mp4"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.notReadyResourceData), ShadowToast.getTextOfLatestToast());
        // The loading dialog the link opened must be closed again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anImageLinkOpensOnlyFilesOfThePackage() throws Exception {
        SlideViewerActivity activity = open(intent());
        ViewerPageFragment cover = (ViewerPageFragment) shown(activity);

        // A path that climbs out of the package with .. is refused with invalid_url and opens no
        // dialog.
        assertTrue(cover.webView.getWebViewClient().shouldOverrideUrlLoading(cover.webView, "slidep://image.fullwindow/../../shared_prefs/x.png"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.invalid_url), ShadowToast.getTextOfLatestToast());
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("dialog"));

        assertTrue(cover.webView.getWebViewClient().shouldOverrideUrlLoading(cover.webView, "slidep://image.fullwindow/cover.png"));
        shadowOf(Looper.getMainLooper()).idle();
        Fragment image = activity.getSupportFragmentManager().findFragmentByTag("dialog");
        assertTrue(image instanceof ImageFullscreenDialog);
        // The image's URL is the file URL of cover.png inside the package folder.
        assertEquals("file://" + dir.getAbsolutePath() + "/cover.png", image.getArguments().getString("image_url"));
    }

    @Test
    public void aPageWithASubSlideOpensItInTheMoreDialog() throws Exception {
        SlideViewerActivity activity = open(intent());
        activity.goToNextPage(false);
        shadowOf(Looper.getMainLooper()).idle();
        ViewerPageFragment page = (ViewerPageFragment) shown(activity);

        // Page 1 carries a sub-slide button.
        assertEquals(View.VISIBLE, page.subSlideButton.getVisibility());
        page.subSlideButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SlideMoreDialog more = (SlideMoreDialog) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        // The dialog gets p1_more.html from the package folder and page number 1.
        assertEquals("file://" + dir.getAbsolutePath() + "/p1_more.html", more.url);
        assertEquals(1, more.pageNumber);
        assertTrue(more.getDialog().isShowing());
    }

    @Test
    public void theAudioPagePlaysItsTrackThroughTheService() throws Exception {
        File mp3 = new File(dir, "p2.mp3");
        // The track is registered at 3000 ms with no preparation delay, so the service's player
        // can prepare it at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse("file://" + mp3.getAbsolutePath())),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        SlideViewerActivity activity = open(intent());
        // Robolectric creates the service outside the activity.
        SlideAudioService service = Robolectric.setupService(SlideAudioService.class);

        activity.viewPager.setCurrentItem(2, false);
        // the page asks the service for its state, the service answers, the controller starts the
        // track half a second later
        for (int i = 0; i < 10; i++) {
            // Ten 200 ms steps give the exchange 2 s of looper time.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        }
        assertNotNull(service.mediaPlayer);
        assertEquals("file://" + mp3.getAbsolutePath(), service.currentSource);
        assertEquals(3, service.playState);
        assertTrue(service.mediaPlayer.isPlaying());
        assertTrue(activity.getAudioController().isLoading());
        // onDestroy is called by hand because setupService left the service running.
        service.onDestroy();
    }

    @Test
    public void withoutSlideXmlTheErrorDialogEndsTheViewer() throws Exception {
        // With slide.xml gone, initialized stays false and the viewer shows error_dialog instead.
        new File(dir, "slide.xml").delete();
        SlideViewerActivity activity = open(intent());

        assertFalse(activity.initialized);
        DialogFragment error = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("error_dialog");
        assertNotNull(error);
        assertEquals(activity.getString(R.string.error_download_again),
                ((TextView) error.getDialog().findViewById(android.R.id.message)).getText().toString());
        // Dismissing the error dialog finishes the viewer.
        error.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutSnaTheViewerFinishes() throws Exception {
        // With sna null the viewer toasts notReadyResourceData and finishes at once, so open stops
        // waiting without initialized being set.
        SlideViewerActivity activity = open(intent().putExtra("sna", (String) null));

        assertTrue(activity.isFinishing());
        assertFalse(activity.initialized);
        assertEquals(activity.getString(R.string.notReadyResourceData), ShadowToast.getTextOfLatestToast());
    }
}
