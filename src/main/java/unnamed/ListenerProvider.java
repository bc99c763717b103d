/*
 * Returns, on each call, the value of the Listeners obtained from ListenerHolder's shared
 * supplier.
 */
package unnamed;

import java.util.List;

public final class ListenerProvider implements ValueProvider {
    public static final ValueProvider INSTANCE = new ListenerProvider();

    @Override
    public final Object get() {
        List providers = ProviderRegistry.providers;
        return ((Listeners) ListenerHolder.supplier.get()).getValue();
    }
}
