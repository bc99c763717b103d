/*
 * Passes the platform's audio-focus changes on to an AudioFocusListener2. requestFocus asks for
 * lasting focus on the music stream, and abandonFocus gives it back; each returns true only when
 * the system answers with a grant. While focus is held, the system calls onAudioFocusChange, which
 * sorts the change into a gain or a loss.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;

public class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {
    public AudioFocusListener2 listener;
    public AudioManager audioManager;

    public AudioFocusHelper(Context context, AudioFocusListener2 audioFocusListener2) {
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.listener = audioFocusListener2;
    }

    public boolean abandonFocus() {
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == this.audioManager.abandonAudioFocus(this);
    }

    public boolean requestFocus() {
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == this.audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    @Override // android.media.AudioManager.OnAudioFocusChangeListener
    public void onAudioFocusChange(int i) {
        AudioFocusListener2 audioFocusListener2 = this.listener;
        if (audioFocusListener2 == null) {
            return;
        }
        // -3 is the platform's transient loss where ducking is allowed and is passed on as true.
        // -2 (transient loss) and -1 (loss) pass false, 1 (gain) calls onGainedAudioFocus, and any
        // other code is ignored.
        if (i != -3) {
            if (i == -2 || i == -1) {
                audioFocusListener2.onLostAudioFocus(false);
                return;
            } else {
                if (i != 1) {
                    return;
                }
                audioFocusListener2.onGainedAudioFocus();
                return;
            }
        }
        audioFocusListener2.onLostAudioFocus(true);
    }
}
