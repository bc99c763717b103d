/*
 * Factory that, on each get, fetches the current listener set from its provider and wraps it in a
 * new PublisherEventListener.
 */
package unnamed;

import java.util.Set;

public final class SetProviderWrapper implements InstanceFactory {
    public final InstanceProvider<Set<Listener<PublisherEvent>>> provider;

    public SetProviderWrapper(InstanceProvider<Set<Listener<PublisherEvent>>> listenersProvider) {
        this.provider = listenersProvider;
    }

    @Override // unnamed.InstanceFactory
    public final Object get() {
        return new PublisherEventListener(this.provider.get());
    }
}
