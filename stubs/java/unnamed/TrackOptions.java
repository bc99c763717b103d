// Stand-in for the INI player engine's track options.
package unnamed;

public class TrackOptions {
    public static final TrackOptions DEFAULT = new TrackOptions();
}
