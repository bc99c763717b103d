/*
 * Returns the current ManagedFlags value, read fresh on every get() through a ManagedFlagValues
 * cast. INSTANCE is the shared supplier.
 */
package unnamed;

import java.util.List;

public final class ManagedValueSupplier implements ValueSupplier {
    public static final ValueSupplier INSTANCE = new ManagedValueSupplier();

    @Override
    public final Object get() {
        List entries = FlagRegistry.registeredFlags;
        return ((ManagedFlagValues) ManagedFlags.instance.get()).getValue();
    }
}
