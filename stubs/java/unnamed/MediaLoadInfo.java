// Stand-in for the INI player engine's media load data (ExoPlayer MediaLoadData renamed).
package unnamed;

public class MediaLoadInfo {
    public final int dataType;

    public MediaLoadInfo(int dataType) {
        this.dataType = dataType;
    }
}
