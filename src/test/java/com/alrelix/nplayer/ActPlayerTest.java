/*
 * Robolectric tests start act_player with a clip path and drive it through its PlayerController2.
 * The helpers write a file that the shadow MediaPlayer treats as a 60 s clip, launch the activity
 * with its intent extras, call surfaceCreated by hand, and pump the main looper while polling for
 * a condition. The tests cover these cases: call listening ends on destroy; time texts and seek
 * bar follow playback; the forward button seeks by seek_interval; an A-B loop returns to its
 * start; a missing file shows an error toast and leaves the toggle unchecked. The After hook tears
 * down any activity a test left running.
 */
package com.alrelix.nplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import unnamed.PlayerController2;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActPlayerTest {
    /**
     * Gives each test a fresh directory for its clip, removed after the test.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    private ActivityController<act_player> activity;

    @After
    public void close() {
        // A test that destroys the activity itself sets the field to null, so the activity is not
        // destroyed twice.
        if (activity != null) {
            activity.pause().stop().destroy();
        }
    }

    /** A tiny MP4 (an ftyp box) that the shadow MediaPlayer knows as a 60 s clip. */
    private String clip() throws Exception {
        File file = folder.newFile("clip.mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[] {0, 0, 0, 16, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0});
        }
        // MediaInfo(60000, 0) registers a duration of 60000 ms and no preparation delay for this
        // path.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        return file.getPath();
    }

    /** Starts act_player through its intent and, as the window would, creates its surface. */
    private PlayerController2 play(String path) {
        // seek_interval is in seconds: 5 here is the 5000 ms jump that
        // seekForwardMovesByTheInterval expects.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), act_player.class)
                .putExtra("MediaPath", path)
                .putExtra("MediaTitle", "clip")
                .putExtra("showLoop", true)
                .putExtra("ShowBookmark", true)
                .putExtra("seek_interval", 5);
        activity = Robolectric.buildActivity(act_player.class, intent).setup();
        PlayerController2 controls = activity.get().controller.playerController;
        // The fake holder only records the callbacks registered with it, so the test calls
        // surfaceCreated on each one.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(controls.player.surfaceView).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        return controls;
    }

    /** Runs the UI thread until the player's worker threads have reached cond. */
    private static void await(BooleanSupplier cond) throws InterruptedException {
        // At most 1000 rounds of draining the main looper with a 10 ms sleep between them, about
        // ten seconds of real time, before failing.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, well inside the long-press timeout, so
        // the view sees a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    private static void advance(int ms) {
        // Moves the paused main looper's clock forward and runs every message due in that span;
        // the shadow player's position follows this clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void destroyStopsListeningToCalls() throws Exception {
        play(clip());
        activity.pause().stop().destroy();
        activity = null;
        TelephonyManager telephony = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        // LISTEN_NONE means no phone state events are still being listened for once the activity
        // is destroyed.
        assertEquals(PhoneStateListener.LISTEN_NONE, shadowOf(telephony).getEventFlags());
    }

    @Test
    public void playingUpdatesTimeTextsAndSeekBar() throws Exception {
        PlayerController2 controls = play(clip());
        // The seek bar's maximum reaches 60000, the clip's duration in milliseconds, only after
        // the player's worker threads have finished preparing.
        await(() -> controls.seekBar.getMax() == 60000);
        assertEquals("00:01:00", controls.totalTimeText.getText().toString());
        assertEquals("00:00:00", controls.currentTimeText.getText().toString());

        advance(7000);
        tap(controls.gestureLayer);
        await(() -> "00:00:07".equals(controls.currentTimeText.getText().toString()));
        // After 7000 ms on the clock the text must read 00:00:07, and progress may lie anywhere in
        // 7000..7999 because the text drops the milliseconds.
        assertTrue(controls.seekBar.getProgress() >= 7000 && controls.seekBar.getProgress() < 8000);
    }

    @Test
    public void seekForwardMovesByTheInterval() throws Exception {
        PlayerController2 controls = play(clip());
        await(() -> controls.player.prepared);
        advance(2000);
        // Read after 2000 ms, so the seek starts partway into the clip; the expected position is
        // that value plus 5000.
        int before = controls.player.getCurrentPosition();
        controls.nextButton.performClick();
        await(() -> controls.seekBar.getProgress() == before + 5000);
        assertEquals(before + 5000, controls.player.getCurrentPosition());
    }

    @Test
    public void loopReturnsToItsStartMark() throws Exception {
        PlayerController2 controls = play(clip());
        await(() -> controls.player.prepared);
        advance(1000);
        int before = controls.player.getCurrentPosition();
        controls.nextButton.performClick();
        await(() -> controls.seekBar.getProgress() == before + 5000);
        controls.loopButton.performClick();
        controls.nextButton.performClick();
        await(() -> controls.seekBar.getProgress() == before + 10000);
        controls.loopButton.performClick();
        // Two loop presses with a seek between them: with before at 1000 the loop runs from 6000
        // to 11000 and loopState is 2.
        assertEquals(2, controls.loopState);
        assertEquals(before + 5000, controls.loopStart);
        assertEquals(before + 10000, controls.loopEnd);

        // 7000 ms is longer than the 5000 ms loop, so playing on without the loop would pass
        // loopEnd. The position must instead lie in [loopStart, loopEnd).
        advance(7000);
        int position = controls.player.getCurrentPosition();
        assertTrue("position " + position, position >= controls.loopStart && position < controls.loopEnd);
    }

    @Test
    public void missingFileShowsTheError() throws Exception {
        File missing = new File(folder.getRoot(), "missing.mp4");
        // The shadow player throws FileNotFoundException when this path is set as its data source;
        // the file itself is never created.
        ShadowMediaPlayer.addException(DataSource.toDataSource(missing.getPath()), new FileNotFoundException(missing.getPath()));
        PlayerController2 controls = play(missing.getPath());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("\uc7ac\uc0dd \ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4.", ShadowToast.getTextOfLatestToast());
        // Besides the latest toast's exact text, the test checks that the failure reached the
        // controller: hasFailed is set and the play toggle is left unchecked.
        assertTrue(controls.player.hasFailed);
        assertTrue(!controls.playPauseToggle.isChecked());
    }
}
