// Stand-in for the INI player engine's time unit conversions (ExoPlayer C.usToMs).
package unnamed;

public final class TimeUnits {
    private TimeUnits() {
    }

    /** Keeps the unset and end-of-source markers. */
    public static long usToMs(long timeUs) {
        return timeUs == -9223372036854775807L || timeUs == Long.MIN_VALUE ? timeUs : timeUs / 1000;
    }
}
