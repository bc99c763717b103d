/*
 * A ListenerBase over ConsumerHandler listeners with a settable ready flag.
 */
package unnamed;

import java.util.Set;

public final class ListenerSet extends ListenerBase<ConsumerHandler> {
    public boolean ready;

    public ListenerSet(Set<Listener<ConsumerHandler>> set) {
        super(set);
    }
}
