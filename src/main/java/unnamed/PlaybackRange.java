/*
 * Holds a start and an end value, each -1 until assigned.
 */
package unnamed;

public class PlaybackRange {
    public int start = -1;
    public int end = -1;
}
