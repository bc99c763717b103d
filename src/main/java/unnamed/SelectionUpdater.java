/*
 * A Runnable that builds a pending list of action items, stores it as the owner's tracker queue
 * together with the selected item, and then updates the tracker from the playback's current
 * timeline. The list builder is built only when run is called, not when the object is constructed.
 */
package unnamed;

import com.google.common.collect.ImmutableList;

import java.util.List;
import java.util.Objects;

public final class SelectionUpdater implements Runnable {
    public final ActionOwner owner;
    public final ImmutableList.Builder pendingList;
    public final ItemSource.ActionItem selectedItem;

    @Override
    public final void run() {
        ActionOwner owner = this.owner;
        ImmutableList.Builder pendingList = this.pendingList;
        ItemSource.ActionItem selectedItem = this.selectedItem;
        ActionState state = owner.state;
        List list = pendingList.build();
        ActionState.QueueTracker tracker = state.tracker;
        Playback playback = state.playback;
        // A missing playback or tracker fails here with NullPointerException, before the tracker
        // is changed.
        Objects.requireNonNull(playback);
        Objects.requireNonNull(tracker);
        // The queue is always replaced, even by an empty list. The first and selected items are
        // set only when the list has items, so an empty list keeps the earlier ones.
        tracker.queue = ImmutableList.copyOf(list);
        if (!list.isEmpty()) {
            tracker.firstItem = (ItemSource.ActionItem) list.get(0);
            Objects.requireNonNull(selectedItem);
            tracker.selectedItem = selectedItem;
        }
        // The current item is looked up only when none is set yet, from the playback, the new
        // queue, the first item and the tracker's scratch field.
        if (tracker.currentItem == null) {
            tracker.currentItem = ActionState.QueueTracker.findCurrent(playback, tracker.queue, tracker.firstItem, tracker.scratch);
        }
        tracker.update(playback.currentTimeline());
    }

    public SelectionUpdater(ActionOwner owner, ImmutableList.Builder pendingList, ItemSource.ActionItem selectedItem) {
        this.owner = owner;
        this.pendingList = pendingList;
        this.selectedItem = selectedItem;
    }
}
