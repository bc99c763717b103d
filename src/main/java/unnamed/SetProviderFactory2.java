/*
 * Supplies a new ListenerSet on each get call, built from whatever set the provider returns at
 * that moment.
 */
package unnamed;

import java.util.Set;

public final class SetProviderFactory2 implements Supplier {
    public final Provider<Set<Listener<ConsumerHandler>>> listenersProvider;

    public SetProviderFactory2(Provider<Set<Listener<ConsumerHandler>>> listenersProvider) {
        this.listenersProvider = listenersProvider;
    }

    @Override
    public final Object get() {
        return new ListenerSet(listenersProvider.get());
    }
}
