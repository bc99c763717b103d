// Stand-in for the INI player engine's ID3 frame predicate holder (ExoPlayer Id3Decoder.FramePredicate renamed).
package unnamed;

public final class FrameMatcher {
    public static final int marker = 0;

    private FrameMatcher() {
    }

    public interface Predicate {
        boolean matches(int majorVersion, int id0, int id1, int id2, int id3);
    }
}
