package unnamed;

import java.util.Set;

public final class ListenerSet extends ListenerBase<PlayerEvents.Callback> {
    /**
     * Starts false, and nothing in this class changes it.
     */
    public boolean ready;

    public ListenerSet(Set<Listener<PlayerEvents.Callback>> set) {
        super(set);
    }
}
