/*
 * One Robolectric test follows the native video player from launch to exit: ShadowMediaPlayer
 * first learns the file's media info so the player the activity creates can prepare it. The test
 * then fires the surface holder's callbacks, advances the main looper until playback starts, taps
 * the surface and presses the exit button.
 */
package com.solronor.kakaopage.viewer.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.solronor.kakaoslide.R;
import com.solronor.kakaoslide.common.GlobalApplication;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class)
public class NativePlayerActivityTest {

    @Test
    public void playsTheVodUrlOnceTheSurfaceIsThereAndClosesOnExit() {
        String url = new File("stubs/server/content/video/video.mp4").getAbsolutePath();
        // MediaInfo(1000, 200) gives a 1000 ms duration and a 200 ms preparation delay, which the
        // 300 ms idle below outlasts.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 200));
        NativePlayerActivity activity = Robolectric.buildActivity(NativePlayerActivity.class,
                new Intent().putExtra("vod_url", url)).setup().get();
        View waiting = activity.findViewById(R.id.waiting_icon);
        View exit = activity.findViewById(R.id.exit_player);
        assertEquals(View.VISIBLE, waiting.getVisibility());
        // No player exists until the surface is created.
        assertNull(activity.mediaPlayer);

        // the host creates the surface
        SurfaceView surfaceView = (SurfaceView) activity.findViewById(R.id.surfaceView);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surfaceView).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // Surface creation builds the player on the vod_url, but playback waits for preparation.
        assertEquals(DataSource.toDataSource(url), shadowOf(activity.mediaPlayer).getDataSource());
        assertFalse(activity.mediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, waiting.getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(activity.mediaPlayer.isPlaying());
        assertEquals(View.GONE, waiting.getVisibility());

        // a tap while playing shows the exit button
        assertEquals(View.INVISIBLE, exit.getVisibility());
        long now = SystemClock.uptimeMillis();
        // A down event alone shows the exit button.
        surfaceView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(View.VISIBLE, exit.getVisibility());
        exit.performClick();
        assertTrue(activity.isFinishing());
        // Exit finishes the activity and drops its player reference.
        assertNull(activity.mediaPlayer);
    }
}
