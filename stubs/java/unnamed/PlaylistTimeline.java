// Stand-in for the INI player engine's playlist timeline: one window per source holder.
package unnamed;

import java.util.List;

public class PlaylistTimeline {
    public final List<InternalPlayer.SourceHolderInfo> holders;
    public final TrackShuffle shuffleOrder;
    public final int windowCount;

    public PlaylistTimeline(List<InternalPlayer.SourceHolderInfo> holders, TrackShuffle shuffleOrder) {
        this.holders = holders;
        this.shuffleOrder = shuffleOrder;
        this.windowCount = holders.size();
    }

    public boolean isEmpty() {
        return windowCount == 0;
    }

    public int firstWindowIndex(boolean shuffleModeEnabled) {
        return isEmpty() ? -1 : 0;
    }
}
