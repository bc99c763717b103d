// Stand-in for the INI player engine's segment range (ExoPlayer RangedUri renamed).
package unnamed;

public class SegmentRange {
    public final String reference;
    public final long start;
    /** -1 when unbounded. */
    public final long length;

    public SegmentRange(String reference, long start, long length) {
        this.reference = reference;
        this.start = start;
        this.length = length;
    }
}
