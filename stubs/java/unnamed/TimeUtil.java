// Stand-in for the INI player engine's time conversions (ExoPlayer C.msToUs).
package unnamed;

public final class TimeUtil {
    private TimeUtil() {
    }

    /** Keeps the unset and end-of-source markers. */
    public static long msToUs(long timeMs) {
        return timeMs == -9223372036854775807L || timeMs == Long.MIN_VALUE ? timeMs : timeMs * 1000;
    }
}
