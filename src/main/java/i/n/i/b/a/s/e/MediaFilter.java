package i.n.i.b.a.s.e;

import unnamed.Sample;
import unnamed.SourceInfo;

/**
 * Filter deciding which samples are accepted.
 */
public abstract class MediaFilter {

    /**
     * Exception thrown for filter failure
     */
    public static final class FilterException extends BaseException {
        public FilterException(String message) {
            super(message);
        }
    }

    /**
     * {@link SourceInfo} of the current source set
     */
    public final SourceInfo source;

    /**
     * Creates a new {@link MediaFilter} instance with a {@link SourceInfo} of the given source.
     *
     * @param source The {@link SourceInfo} of the current source
     */
    public MediaFilter(SourceInfo source) {
        // Stored as given and never reassigned, so subclasses see the source the filter was built
        // with.
        this.source = source;
    }

    /**
     * Checks whether the given sample is accepted by this filter.
     *
     * @param sample a {@link Sample} to check
     * @param positionUs the player's current position in microseconds.
     * @return true if the track is supported and the sample is within range, false otherwise
     */
    public final boolean accepts(Sample sample, long positionUs) {
        // && short-circuits, so isWithinRange is only called for samples that isSupportedTrack
        // accepted. Implementations may rely on that.
        return isSupportedTrack(sample) && isWithinRange(sample, positionUs);
    }

    /**
     * Checks the track of the given {@link Sample}
     *
     * @param sample A {@link Sample} to check
     * @return true if the current filter is the one who should handle the sample provided,
     * false otherwise
     */
    public abstract boolean isSupportedTrack(Sample sample);

    /**
     * Checks the given {@link Sample} against the position
     *
     * @param sample A {@link Sample} to check
     * @return true if the current sample is accepted, false if the sample provided should be dropped
     */
    public abstract boolean isWithinRange(Sample sample, long mPosition);
}
