/*
 * On every get call, wraps the listener set from the inner provider in a new ListenerGroup.
 */
package unnamed;

import java.util.Set;

public final class ProviderOfSet implements Provider {
    public final ValueProvider<Set<ListenerEntry<AdStateListener>>> provider;

    public ProviderOfSet(ValueProvider<Set<ListenerEntry<AdStateListener>>> provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        return new ListenerGroup(this.provider.get());
    }
}
