package com.kakao.page.partner.app.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.kakao.page.partner.standin.EditorStandInServer;
import com.solronor.kakaoslide.common.GlobalApplication;
import com.solronor.kakaoslide.api.model.server.VodDrmType;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class)
public class EditorHumorViewerActivityTest {
    /**
     * Registered as the clip's duration and checked against getDuration(). The end-of-playback
     * test advances the clock by this plus 500 ms.
     */
    private static final int CLIP_MS = 4000;

    private EditorStandInServer server;
    private ActivityController<EditorHumorViewerActivity> controller;
    private String clipUrl;

    @Before
    public void start() throws Exception {
        server = EditorStandInServer.start(0, new File("stubs/server/content"));
        clipUrl = "http://localhost:" + server.port() + "/files/humor/clip.mp4";
        // Registered per URL, so it must come after the server has started and its port is known.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clipUrl), new ShadowMediaPlayer.MediaInfo(CLIP_MS, 0));
    }

    @After
    public void stop() {
        // The activity is torn down before the server stops, so the player no longer uses the
        // server while it goes away.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    /** Starts the viewer with the extras SlideDownloadActivity.openViewer puts for SD08. */
    private EditorHumorViewerActivity open(VodDrmType drmType, String provider) {
        return open(clipUrl, drmType, provider);
    }

    /**
     * Extras are put under the keys the viewer reads, as they stand. The (String) cast picks
     * putExtra(String, String), since a bare null would match several overloads.
     */
    private EditorHumorViewerActivity open(String videoUrl, VodDrmType drmType, String provider) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditorHumorViewerActivity.class)
                .putExtra("kenu", videoUrl)
                .putExtra("kdt", drmType)
                .putExtra("kp", provider)
                .putExtra("kt", "tok")
                .putExtra("kvw", (Integer) 320)
                .putExtra("kvh", (Integer) 180)
                .putExtra("mpodo", "file:///nonexistent")
                .putExtra("title", "Stand-in Humor")
                .putExtra("sna", (String) null)
                .putExtra("pcsa", "1");
        controller = Robolectric.buildActivity(EditorHumorViewerActivity.class, intent).setup();
        return controller.get();
    }

    /** Runs the UI thread until the player's loader thread and events have reached cond. */
    private static void await(BooleanSupplier cond) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    @Test
    public void plainVideoIsPreparedAndPlayPauseToggles() throws Exception {
        EditorHumorViewerActivity activity = open(VodDrmType.NONE, null);
        await(() -> activity.playerState == 4);
        assertTrue(activity.player.isPlaying());
        assertEquals(CLIP_MS, activity.player.getDuration());

        // performClick acts at once, so the state and the player change with no idling in between.
        activity.playPauseButton.performClick();
        assertEquals(5, activity.playerState);
        assertFalse(activity.player.isPlaying());
        assertTrue(activity.playPauseButton.isSelected());

        activity.playPauseButton.performClick();
        assertEquals(4, activity.playerState);
        assertTrue(activity.player.isPlaying());
    }

    @Test
    public void endOfPlaybackShowsTheEndControlsAndRepeatPlaysAgain() throws Exception {
        EditorHumorViewerActivity activity = open(VodDrmType.NONE, null);
        await(() -> activity.playerState == 4);
        // In paused looper mode this moves the main clock 4500 ms ahead, past the clip's 4000 ms,
        // so the shadow player's completion comes due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(CLIP_MS + 500));
        await(() -> activity.playerState == 6);
        assertEquals(View.VISIBLE, activity.controlMenuContainer.getVisibility());
        assertEquals(View.VISIBLE, activity.playEndLayout.getVisibility());
        assertEquals(View.GONE, activity.playPauseButton.getVisibility());

        // Repeat must restart playback at once and hide the end layout again.
        activity.findViewById(com.solronor.kakaoslide.R.id.control_menu_repeat_btn).performClick();
        assertEquals(4, activity.playerState);
        assertTrue(activity.player.isPlaying());
        assertEquals(View.GONE, activity.playEndLayout.getVisibility());
    }

    @Test
    public void widevinePackageEndsInThePlayersErrorMessage() throws Exception {
        EditorHumorViewerActivity activity = open(VodDrmType.WIDEVINE, "http://localhost:" + server.port() + "/license");
        await(() -> activity.playerState == -2);
        assertEquals(activity.getString(com.solronor.kakaoslide.R.string.player_error, 1, -20),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void packageWithoutVideoEndsInTheInvalidDataMessage() throws Exception {
        // A null video URL must give the invalid-data toast with argument 0, and no player is ever
        // created.
        EditorHumorViewerActivity activity = open(null, VodDrmType.NONE, null);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(com.solronor.kakaoslide.R.string.video_error_invalid_data_with_error_code, 0),
                ShadowToast.getTextOfLatestToast());
        assertNull(activity.player);
    }
}
