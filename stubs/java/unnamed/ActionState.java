// Stand-in for the INI player engine's analytics state: the player and its media period queue
// tracker (ExoPlayer AnalyticsCollector.MediaPeriodQueueTracker renamed).
package unnamed;

import com.google.common.collect.ImmutableList;

import java.util.List;

public class ActionState {
    public final QueueTracker tracker = new QueueTracker();
    public Playback playback;

    public static class QueueTracker {
        public ImmutableList<ItemSource.ActionItem> queue = ImmutableList.of();
        public ItemSource.ActionItem firstItem;
        public ItemSource.ActionItem selectedItem;
        public ItemSource.ActionItem currentItem;
        public final Object scratch = new Object();
        public Object timeline;

        /** The queue's first item stands for the playing period. */
        public static ItemSource.ActionItem findCurrent(Playback playback, List<ItemSource.ActionItem> queue,
                                                        ItemSource.ActionItem first, Object scratch) {
            return queue.isEmpty() ? first : queue.get(0);
        }

        public void update(Object timeline) {
            this.timeline = timeline;
        }
    }
}
