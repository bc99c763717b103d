package unnamed;

import java.util.Objects;
import java.util.Set;

/**
 * Supplier that asks the listener module for a set of AdEventListener listeners, built from the
 * forwarder the provider yields. It calls the provider again on each get.
 */
public final class ProvidedSetFactory2 implements Supplier {
    public final ListenerModule module;
    public final ValueProvider<AdEventForwarder> provider;

    public ProvidedSetFactory2(ListenerModule module, ValueProvider<AdEventForwarder> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        Set<Listener<AdEventListener>> dispatchers =
                module.provideListeners(this.provider.get());
        // A null set from the module fails here with this message, so it never reaches the
        // consumers.
        Objects.requireNonNull(dispatchers, "Cannot return null from a non-@Nullable @Provides method");
        return dispatchers;
    }
}
