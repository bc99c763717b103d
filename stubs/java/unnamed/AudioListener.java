// Stand-in for the INI player engine's audio listener.
package unnamed;

public interface AudioListener {
    void onVolumeChanged(float volume);
}
