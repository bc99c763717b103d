/*
 * Returns the current ConfigFlags value, read fresh on every get() through a ConfigFlagValues
 * cast. INSTANCE is the shared supplier.
 */
package unnamed;

import java.util.List;

public final class ConfigValueSupplier implements ValueSupplier {
    public static final ValueSupplier INSTANCE = new ConfigValueSupplier();

    @Override
    public final Object get() {
        List entries = FlagRegistry.registeredFlags;
        return ((ConfigFlagValues) ConfigFlags.instance.get()).getValue();
    }
}
