// Stand-in for the INI player SDK's audio event listener (ExoPlayer AudioListener renamed).
package unnamed;

public class AudioEventListener {
    public void onVolumeChanged(float volume) {
    }
}
