// Stand-in for the INI player engine's description of the current source set.
package unnamed;

public class SourceInfo {
    public final String uri;

    public SourceInfo(String uri) {
        this.uri = uri;
    }
}
