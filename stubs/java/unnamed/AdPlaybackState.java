// Stand-in for the INI player engine's ad playback state (ExoPlayer AdPlaybackState renamed).
package unnamed;

public class AdPlaybackState {
    public static final AdPlaybackState NONE = new AdPlaybackState(new long[0]);

    public final long[] adGroupTimesUs;
    public final AdGroup[] adGroups;

    public AdPlaybackState(long[] adGroupTimesUs) {
        this.adGroupTimesUs = adGroupTimesUs;
        this.adGroups = new AdGroup[adGroupTimesUs.length];
        for (int i = 0; i < adGroups.length; i++) {
            adGroups[i] = new AdGroup();
        }
    }

    /** An ad group whose ad count is unknown (-1) until it is set. */
    public static class AdGroup {
        public final int count = -1;
        public final long[] durationsUs = new long[0];
        public final int[] states = new int[0];

        /** The next ad after lastPlayedAdIndex still to play; the count when all are played. */
        public int getNextAdIndexToPlay(int lastPlayedAdIndex) {
            int next = lastPlayedAdIndex + 1;
            while (next < states.length && states[next] != 0 && states[next] != 1) {
                next++;
            }
            return next;
        }

        public boolean hasUnplayedAds() {
            return count == -1 || getNextAdIndexToPlay(-1) < count;
        }
    }
}
