package unnamed;

/**
 * The app keeps its enum-like states as 1-based codes (1 for the first constant, 2 for the second,
 * ...). These helpers turn a code into the 0-based index that switch tables and arrays use.
 */
public final class IndexUtil {
    private static final int[] SPEED_TYPES = {1, 2, 3, 4};
    // Auto-scroll speed in milliseconds per inch for types 2 (slow), 3 (normal) and 4 (fast);
    // type 1 means no auto-scroll and gives a negative speed.
    private static final float[] SCROLL_SPEEDS = {-1f, 2000f, 1200f, 600f};
    private static final String[] PLAYBACK_STATES = {"Stopped", "Preparing", "Playing", "Paused"};

    private IndexUtil() {
    }

    public static int indexOf(int code) {
        return code - 1;
    }

    public static int ordinal(int code) {
        return code - 1;
    }

    public static int ordinalOf(int code) {
        return code - 1;
    }

    public static int typeIndexOf(int code) {
        return code - 1;
    }

    public static int[] speedTypeValues() {
        return SPEED_TYPES.clone();
    }

    /** The code stored in the settings for a speed type: 0 for none, then 1 to 3. */
    public static int getSpeedCode(int speedType) {
        return speedType - 1;
    }

    public static float getScrollSpeed(int speedType) {
        int index = speedType - 1;
        return index >= 0 && index < SCROLL_SPEEDS.length ? SCROLL_SPEEDS[index] : -1f;
    }

    public static String describe(int playbackState) {
        int index = playbackState - 1;
        return index >= 0 && index < PLAYBACK_STATES.length ? PLAYBACK_STATES[index] : String.valueOf(playbackState);
    }
}
