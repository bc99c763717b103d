// Stand-in for the INI player engine's track selection (ExoPlayer ExoTrackSelection renamed).
package unnamed;

public interface SelectedTrack {
}
