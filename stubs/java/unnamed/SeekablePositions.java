// Stand-in for the INI player engine's seek map (ExoPlayer SeekMap renamed).
package unnamed;

public interface SeekablePositions {
    long getDurationUs();

    /** A seek map that can only start at the beginning. */
    class Unseekable implements SeekablePositions {
        public final long durationUs;

        public Unseekable(long durationUs) {
            this.durationUs = durationUs;
        }

        @Override
        public long getDurationUs() {
            return durationUs;
        }
    }
}
