package com.kakao.page.partner.app.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kakao.page.partner.standin.EditorStandInServer;
import com.solronor.kakaopage.viewer.KakaoPageAppHandlerInterface;
import com.solronor.kakaopage.viewer.talk.KatalkNovelAppHandlerInterface;
import com.solronor.kakaopage.viewer.talk.TalkNativePlayerActivity;
import com.solronor.kakaoslide.R;
import com.solronor.kakaoslide.common.GlobalApplication;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The talk viewer as openViewer starts it for an SD07 package of the stand-in server. The web view
 * runs no script here, so the tests call the page bridges (KNApp, KPApp) as the page does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class)
public class EditorTalkViewerActivityTest {
    private EditorStandInServer server;
    /**
     * The downloadData object of the server's get_download_data reply, read by open and by the
     * assertions for content_url, decrypt_key, title and talk_viewer_type.
     */
    private JsonObject downloadData;

    @Before
    public void start() throws Exception {
        // Port 0 is passed, and the real port is read back through server.port() for the URL below
        // rather than assumed.
        server = EditorStandInServer.start(0, new File("stubs/server/content"));
        HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:" + server.port() + "/api/get_download_data").openConnection();
        // The key goes as a form body, so the connection has to be a POST with output enabled
        // before getOutputStream is called.
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write("download_key=sd07-talk".getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            // The reply is parsed as JSON and only its downloadData member is kept; a reply
            // without that member makes it null and the tests fail on their first get.
            downloadData = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("downloadData");
        }
    }

    @After
    public void stop() {
        // Runs after every test, including failed ones, so the server's port and threads do not
        // carry over.
        server.stop();
    }

    /** The extras openViewer puts for SD07, from the package's download data. */
    private EditorTalkViewerActivity open(String viewType) {
        // The component is named by package and class string, the way an outside launcher would
        // address the activity.
        Intent intent = new Intent(Intent.ACTION_VIEW).setClassName("com.kakao.page.partner", EditorTalkViewerActivity.class.getName());
        intent.putExtra("kcul", downloadData.get("content_url").getAsString());
        intent.putExtra("dk", downloadData.get("decrypt_key").getAsString());
        intent.putExtra("tvt", viewType);
        intent.putExtra("kud", "sd07-talk");
        intent.putExtra("mpodo", "file:///data/contents/sd07-talk");
        intent.putExtra("title", downloadData.get("title").getAsString());
        intent.putExtra("sna", "");
        intent.putExtra("pcsa", "sd07-talk");
        // setup() takes the activity through create, start and resume, so the web view is laid out
        // and the bridges are registered before open returns.
        EditorTalkViewerActivity activity = Robolectric.buildActivity(EditorTalkViewerActivity.class, intent).setup().get();
        // Runs the tasks the activity posted during setup; without it the URL load and the menu
        // state asserted below may not have happened yet.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static WebView webView(EditorTalkViewerActivity activity) {
        return (WebView) activity.findViewById(R.id.mainWebView);
    }

    private static KatalkNovelAppHandlerInterface knApp(EditorTalkViewerActivity activity) {
        // Returns the object the activity registered on the web view under the name KNApp; it is
        // null if no object was registered under that name.
        return (KatalkNovelAppHandlerInterface) shadowOf(webView(activity)).getJavascriptInterface("KNApp");
    }

    @Test
    public void loadsThePackagePageWithTheDecryptKeyForThePage() {
        // Passes the package's own talk_viewer_type, so the activity sees the same value
        // openViewer would hand it.
        EditorTalkViewerActivity activity = open(downloadData.get("talk_viewer_type").getAsString());
        String contentUrl = downloadData.get("content_url").getAsString();
        assertTrue(contentUrl.endsWith("files/talk/talk.html"));
        assertEquals(contentUrl, shadowOf(webView(activity)).getLastLoadedUrl());
        KakaoPageAppHandlerInterface kpApp = (KakaoPageAppHandlerInterface) shadowOf(webView(activity)).getJavascriptInterface("KPApp");
        // The key comes back through the page's KPApp bridge rather than through the intent, which
        // is how the page reads it.
        assertEquals("talk-decrypt-key", kpApp.getDownloadDataDecryptKey());
        assertEquals("Stand-in Talk", ((TextView) activity.findViewById(R.id.viewer_menu_title)).getText().toString());
    }

    @Test
    public void pageProgressAndLoadingUpdateTheMenu() {
        // An empty view type leaves the viewing mode free; tapOnlyContentKeepsTapModeOnTheToggle
        // covers the forced case.
        EditorTalkViewerActivity activity = open("");
        View progressLayer = activity.findViewById(R.id.progress_layer);
        SeekBar seekBar = (SeekBar) activity.findViewById(R.id.viewer_menu_seekbar);
        // Before the page reports any progress the loading layer covers the viewer and the seek
        // bar cannot be used.
        assertEquals(View.VISIBLE, progressLayer.getVisibility());
        assertFalse(seekBar.isEnabled());

        KatalkNovelAppHandlerInterface knApp = knApp(activity);
        knApp.startViewerLoading();
        // the page reports talk 5 of 20: setProgress(totalCount, currentCount, caseStep)
        knApp.setProgress(20, 5, 0);
        // setProgress hands its menu changes to the main thread, so the looper is drained before
        // the views are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, progressLayer.getVisibility());
        assertTrue(seekBar.isEnabled());
        // Talks count from 1 and the bar from 0: a total of 20 gives a max of 20 - 1 = 19, and
        // talk 5 gives a progress of 5 - 1 = 4.
        assertEquals(19, seekBar.getMax());
        assertEquals(4, seekBar.getProgress());
        // Five of twenty is not the end, so completed stays false until the page reports the last
        // talk.
        assertFalse(activity.completed);

        // the tap mode set before loading finished is handed to the page then
        knApp.finishViewerLoading();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.viewerLoaded);
        // finishViewerLoading is what sends the pending mode to the page; the getter shows only
        // the last script the web view evaluated.
        assertEquals("setViewingMode('tap');", shadowOf(webView(activity)).getLastEvaluatedJavascript());

        knApp.setProgress(20, 20, 0);
        // Checked with no looper drain, so completed is set on the calling thread as soon as the
        // current count reaches the total.
        assertTrue(activity.completed);
    }

    @Test
    public void openVideoPlayerStartsTheNativePlayerWithTheUrl() {
        EditorTalkViewerActivity activity = open("");
        knApp(activity).openVideoPlayer("http://localhost/video.mp4");
        // Started for a result, so the activity gets the player's mute state back once the player
        // finishes.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(TalkNativePlayerActivity.class.getName(), started.intent.getComponent().getClassName());
        // 1700 is the request code the result is matched on when it comes back through
        // receiveResult below.
        assertEquals(1700, started.requestCode);
        assertEquals("http://localhost/video.mp4", started.intent.getStringExtra("vod_url"));
        assertTrue(started.intent.getBooleanExtra("kmf", false));
        // the same video again while it is open starts nothing
        knApp(activity).openVideoPlayer("http://localhost/video.mp4");
        // A second call with the URL that is already open starts no second player while the first
        // is still showing.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // the player hands its mute state back; the page is told to close its player
        TalkNativePlayerActivity player = Robolectric.buildActivity(TalkNativePlayerActivity.class, started.intent).setup().get();
        player.finish();
        // Passes the player's result code and intent back to the viewer, as the system would when
        // the player finishes.
        shadowOf(activity).receiveResult(started.intent, shadowOf(player).getResultCode(), shadowOf(player).getResultIntent());
        assertTrue(shadowOf(player).getResultIntent().getBooleanExtra("kmf", false));
        assertEquals("closeVideoPlayer();", shadowOf(webView(activity)).getLastEvaluatedJavascript());
        // Clearing currentVideoUrl once the player is closed lets the same URL be opened again
        // later.
        assertNull(activity.currentVideoUrl);
    }

    @Test
    public void tapOnlyContentKeepsTapModeOnTheToggle() {
        // TAP marks the content as tap-only, and the toggle starts selected for tap mode.
        EditorTalkViewerActivity activity = open("TAP");
        View toggle = activity.findViewById(R.id.viewer_menu_tap_scroll_toggle);
        TextView toggleText = (TextView) activity.findViewById(R.id.viewer_menu_tap_scroll_toggle_text);
        assertTrue(toggle.isSelected());
        // A click on the toggle in tap-only content shows a toast and leaves both the toggle state
        // and the page's mode unchanged.
        toggle.performClick();
        assertEquals(activity.getString(R.string.only_tapmode_permit_for_this_contents), ShadowToast.getTextOfLatestToast());
        assertTrue(toggle.isSelected());
        // The label names the mode a click would switch to, so it reads scroll while tap is
        // selected.
        assertEquals(activity.getString(R.string.viewer_viewing_mode_scroll), toggleText.getText().toString());
        assertEquals("tap", knApp(activity).getViewingMode());
    }

    @Test
    public void toggleSwitchesToScrollWhenTapIsNotRequired() {
        // With no view type the toggle is free, and one click moves from tap to scroll.
        EditorTalkViewerActivity activity = open("");
        View toggle = activity.findViewById(R.id.viewer_menu_tap_scroll_toggle);
        toggle.performClick();
        assertFalse(toggle.isSelected());
        // After the switch the label offers tap, the mode a further click would return to.
        assertEquals(activity.getString(R.string.viewer_viewing_mode_tap),
                ((TextView) activity.findViewById(R.id.viewer_menu_tap_scroll_toggle_text)).getText().toString());
        assertEquals("scroll", knApp(activity).getViewingMode());
    }
}
