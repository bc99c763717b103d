// Stand-in for the INI player engine's track group array (ExoPlayer TrackGroupArray renamed).
package lib.media.player.core.internal.source.track;

public class TrackGroupList {
    public static final TrackGroupList EMPTY = new TrackGroupList();

    public final int length;

    public TrackGroupList() {
        this.length = 0;
    }
}
