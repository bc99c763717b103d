/*
 * Returns, on each call, the value of the Config obtained from ConfigHolder's shared supplier.
 */
package unnamed;

import java.util.List;

public final class ConfigProvider implements ValueProvider {
    public static final ValueProvider INSTANCE = new ConfigProvider();

    @Override
    public final Object get() {
        List providers = ProviderRegistry.providers;
        return ((Config) ConfigHolder.supplier.get()).getValue();
    }
}
