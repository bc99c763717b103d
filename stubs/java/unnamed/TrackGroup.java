// Stand-in for the INI player engine's track output group of a container reader.
package unnamed;

public class TrackGroup {
    public final long id;

    public TrackGroup(long id) {
        this.id = id;
    }
}
