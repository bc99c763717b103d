/*
 * Turns noisy-audio broadcasts and media-button presses into start-service intents for
 * AudioService, each carrying a command action: pause, play, toggle, stop, skip or rewind. Any
 * exception during handling is reported to AnalyticsTracker instead of propagating.
 */
package com.solronor.kakaopage.viewer.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;

import unnamed.AnalyticsTracker;

/**
 * Handles audio-becoming-noisy and media button intents.
 */
public class AudioIntentReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {

    // Without a context no service can be started, so the broadcast is dropped.
    if (context == null) {
      return;
    }
    try {
      if (intent.getAction().equals(
              AudioManager.ACTION_AUDIO_BECOMING_NOISY)) {
        Intent i = new Intent(context, AudioService.class);
        // Audio about to switch from headphones to the speaker always pauses rather than toggles.
        i.setAction("com.solronor.kakaopage.viewer.audio.action.PAUSE");
        context.startService(i);
      } else if (intent.getAction().equals(
              Intent.ACTION_MEDIA_BUTTON)) {
        KeyEvent event = (KeyEvent) intent
                .getExtras().get(Intent.EXTRA_KEY_EVENT);

        // One press delivers a down and an up event; acting only on down sends one command per
        // press.
        if (event.getAction() != KeyEvent.ACTION_DOWN)
          return;

        //noinspection default
        switch (event.getKeyCode()) {
          // The headset hook falls through to play/pause, so a single-button headset toggles
          // playback.
          case KeyEvent.KEYCODE_HEADSETHOOK:
          case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            context.startService(new Intent(context, AudioService.class).setAction("com.solronor.kakaopage.viewer.audio.action.TOGGLE_PLAYBACK"));
            break;
          case KeyEvent.KEYCODE_MEDIA_PLAY:
            context.startService(new Intent(context, AudioService.class).setAction("com.solronor.kakaopage.viewer.audio.action.PLAY"));
            break;
          case KeyEvent.KEYCODE_MEDIA_PAUSE:
            context.startService(new Intent(context, AudioService.class).setAction("com.solronor.kakaopage.viewer.audio.action.PAUSE"));
            break;
          case KeyEvent.KEYCODE_MEDIA_STOP:
            context.startService(new Intent(context, AudioService.class).setAction("com.solronor.kakaopage.viewer.audio.action.STOP"));
            break;
          case KeyEvent.KEYCODE_MEDIA_NEXT:
            context.startService(new Intent(context, AudioService.class).setAction("com.solronor.kakaopage.viewer.audio.action.SKIP"));
            break;
          case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
            context.startService(new Intent(context, AudioService.class).setAction("com.solronor.kakaopage.viewer.audio.action.REWIND"));
            break;
          // Other keys are ignored.
          default:
            break;
        }
      }
    } catch (Exception e) {
      // A null action or a missing key-event extra throws a NullPointerException above, which is
      // also caught here.
      AnalyticsTracker.captureException("audio_action_191218_01", e);
    }

  }
};
