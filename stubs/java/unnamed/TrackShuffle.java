// Stand-in for the INI player engine's shuffle order (ExoPlayer ShuffleOrder renamed): in order.
package unnamed;

public class TrackShuffle {
    public final int length;

    public TrackShuffle(int length) {
        this.length = length;
    }

    public TrackShuffle insert(int insertionIndex, int insertionCount) {
        return new TrackShuffle(length + insertionCount);
    }
}
