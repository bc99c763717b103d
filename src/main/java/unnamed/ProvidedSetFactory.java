/*
 * Supplies the listener set held by the given ListenerModule, returning the same set object each
 * time and throwing NullPointerException when that set is null.
 */
package unnamed;

import java.util.Objects;
import java.util.Set;

public final class ProvidedSetFactory implements Supplier {
    public final ListenerModule provider;

    public ProvidedSetFactory(ListenerModule provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        Set<Listener<AdLifecycleListener>> listeners = provider.listenerSet;
        Objects.requireNonNull(listeners, "Cannot return null from a non-@Nullable @Provides method");
        return listeners;
    }
}
