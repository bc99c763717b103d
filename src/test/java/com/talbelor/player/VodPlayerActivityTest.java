/*
 * Starts VodPlayerActivity under Robolectric with the playback extras the viewer sends. It checks
 * that the player reads them and then closes when its local server check fails. The test expects a
 * canceled result that hands the file path and start position back to the caller.
 */
package com.talbelor.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.solronor.kakaoslide.R;

import com.solronor.kakaoslide.common.GlobalApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Robolectric builds the app's GlobalApplication for this test, so the activity runs with its real
 * application class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class)
public class VodPlayerActivityTest {

    @Test
    public void closesWhenTheLocalServerDoesNotServeTheUrl() {
        // the extras VodViewerActivity.startPlayback puts
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .putExtra("vod_url_content", "http://localhost:18080/data/contents/1/video.mp4")
                .putExtra("vod_title", "Stand-in Video")
                .putExtra("vod_filepath", "/data/contents/1/video.mp4")
                .putExtra("vod_total_filesize", 204800L)
                .putExtra("vod_headersize", 4096)
                .putExtra("vod_buffersize", 10 * 1024 * 1024)
                .putExtra("vod_startposition", 0)
                .putExtra("vod_operation_mode", 0);
        // setup() drives the activity through creation, start and resume, so a check that finishes
        // it during those steps has already run when get() returns.
        VodPlayerActivity activity = Robolectric.buildActivity(VodPlayerActivity.class, intent).setup().get();

        // the intent was read (title shown), then the server check closed the player
        assertEquals("Stand-in Video", ((TextView) activity.findViewById(R.id.vod_text_movie_title)).getText().toString());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("/data/contents/1/video.mp4", result.getStringExtra("vod_filepath"));
        // The default of -1 makes a missing extra fail here instead of passing as zero.
        assertEquals(0, result.getIntExtra("vod_startposition", -1));
    }
}
