/*
 * Drives AudioService's playback state machine with action intents for a plain audio file that
 * Robolectric's ShadowMediaPlayer knows, and checks what the service reports through its client
 * Messenger. prepare registers the file with the shadow player, creates the service, installs a
 * Messenger that records every reported state, queues one playlist item and sends PLAY. Each
 * command goes through onStartCommand and then drains the main looper, so the player callbacks run
 * before the asserts. The last test checks that the audio broadcast receiver turns a noisy-audio
 * broadcast into a PAUSE intent for the service.
 */
package com.solronor.kakaopage.viewer.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.solronor.kakaoslide.common.GlobalApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import unnamed.Playlist;

/**
 * The audio service's own state machine for a prepared plain file (the item a successful DRM
 * prepare would queue), and the receiver of the system's audio broadcasts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class)
public class AudioServiceTest {
    /**
     * Each command is this prefix plus a name such as PLAY, PAUSE, SKIP or STOP.
     */
    private static final String ACTION = "com.solronor.kakaopage.viewer.audio.action.";
    /**
     * Not a real file; the shadow player answers for this path because it is registered in
     * prepare.
     */
    private static final String SOURCE = "/data/audio/plain.mp3";

    /**
     * States in the order the service reported them, all taken on the main thread by the
     * Messenger's handler.
     */
    private final List<Integer> reported = new ArrayList<>();
    private ServiceController<AudioService> controller;
    private AudioService service;

    @Before
    public void prepare() {
        // MediaInfo(240000, 0) gives a 240000 ms track with no preparation delay, so preparation
        // finishes as soon as the looper is drained.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SOURCE), new ShadowMediaPlayer.MediaInfo(240000, 0));
        controller = Robolectric.buildService(AudioService.class).create();
        service = controller.get();
        // Set on the created service before PLAY, so even the first state change is reported to
        // this handler.
        service.clientMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Only messages with what 0 carry a PlaybackState; any other message is ignored.
                if (msg.what == 0) {
                    reported.add(((PlaybackState) msg.obj).state);
                }
            }
        });
        // One item only, so SKIP in skipPastTheLastItemStopsTheService has no next item.
        service.playlist.items.add(new Playlist.PlaylistItem("p1", "Author", "Title", "", SOURCE, null, 0L, 0,
                new Intent()));
        // Every test starts from the state this PLAY leaves: the item prepared and playing.
        command("PLAY");
    }

    /**
     * Uses startId 1 for every command and drains the looper so any posted callbacks finish first.
     */
    private void command(String action) {
        controller.withIntent(new Intent(RuntimeEnvironment.getApplication(), AudioService.class).setAction(ACTION + action))
                .startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void playPreparesAndPlaysTheItem() {
        // The state field and the player agree: 3 goes with a playing player here and 4 with a
        // paused one.
        assertEquals(3, service.playbackState);
        assertTrue(service.mediaPlayer.isPlaying());
        // prepared, then playing
        assertEquals("[1, 3]", reported.toString());
        assertEquals("Title 재생 중", shadowOf(RuntimeEnvironment.getApplication()
                .getSystemService(NotificationManager.class)).getNotification(2).tickerText.toString());
    }

    @Test
    public void pauseAndToggleSwitchBetweenPausedAndPlaying() {
        command("PAUSE");
        assertEquals(4, service.playbackState);
        assertFalse(service.mediaPlayer.isPlaying());
        command("TOGGLE_PLAYBACK");
        assertEquals(3, service.playbackState);
        assertTrue(service.mediaPlayer.isPlaying());
        command("TOGGLE_PLAYBACK");
        assertEquals(4, service.playbackState);
        command("PLAY");
        assertEquals(3, service.playbackState);
        // Each of the four commands after PLAY added one state: PAUSE 4, TOGGLE 3, TOGGLE 4, PLAY
        // 3.
        assertEquals("[1, 3, 4, 3, 4, 3]", reported.toString());
    }

    @Test
    public void seekToAndRewindMoveThePlayer() {
        Intent seek = new Intent(RuntimeEnvironment.getApplication(), AudioService.class).setAction(ACTION + "SEEK_TO")
                .putExtra("PgjrbVACYz", 60000);
        controller.withIntent(seek).startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(60000, service.mediaPlayer.getCurrentPosition());
        // the seek completes while playing
        assertEquals(Integer.valueOf(3), reported.get(reported.size() - 1));
        command("REWIND");
        // REWIND takes the position back to 0 and leaves playback running.
        assertEquals(0, service.mediaPlayer.getCurrentPosition());
        assertEquals(3, service.playbackState);
    }

    @Test
    public void skipPastTheLastItemStopsTheService() {
        command("SKIP");
        // After SKIP past the only item the state is 1, the last reported value is 2, and the
        // service stopped itself.
        assertEquals(1, service.playbackState);
        assertEquals(Integer.valueOf(2), reported.get(reported.size() - 1));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void anUnreadableNextItemStopsAndTellsTheClient() {
        String missing = "/data/audio/missing.mp3";
        // Setting the data source of this path now throws IOException in the shadow player.
        ShadowMediaPlayer.addException(DataSource.toDataSource(missing), new IOException("missing"));
        service.playlist.items.add(new Playlist.PlaylistItem("p2", "Author", "Title 2", "", missing, null, 0L, 0,
                new Intent()));
        // SKIP moves to the unreadable item; the failure ends in the same state 1, report 2
        // outcome as running off the end of the playlist.
        command("SKIP");
        assertEquals(1, service.playbackState);
        assertEquals(Integer.valueOf(2), reported.get(reported.size() - 1));
    }

    @Test
    public void stopEndsThePlayingService() {
        command("STOP");
        assertTrue(shadowOf(service).isStoppedBySelf());
        // Destroying the service releases the player, which leaves the mediaPlayer field null.
        controller.destroy();
        assertNull(service.mediaPlayer);
        assertEquals(Integer.valueOf(2), reported.get(reported.size() - 1));
    }

    @Test
    public void noisyBroadcastPausesThroughTheService() {
        Application app = RuntimeEnvironment.getApplication();
        // The receiver is called directly with the broadcast, so no registration is involved.
        new AudioIntentReceiver().onReceive(app, new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AudioService.class.getName(), started.getComponent().getClassName());
        assertEquals(ACTION + "PAUSE", started.getAction());
    }
}
