// Stand-in for the INI player engine's track selector.
package unnamed;

public class TrackChooser {
}
