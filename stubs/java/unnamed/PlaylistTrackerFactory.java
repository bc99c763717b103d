// Stand-in for the INI player engine's HLS playlist tracker factory.
package unnamed;

public class PlaylistTrackerFactory {
    public final PlayerConfig config;

    public PlaylistTrackerFactory(PlayerConfig config) {
        this.config = config;
    }
}
