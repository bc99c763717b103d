package unnamed;

/**
 * Told by AudioFocusHelper when audio focus is gained or lost; canDuck is true for a loss that
 * allows playing on at a lower volume.
 */
public interface AudioFocusListener2 {
    void onGainedAudioFocus();

    void onLostAudioFocus(boolean canDuck);
}
