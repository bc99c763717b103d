/*
 * Returns, on each call, the value of the Settings obtained from SettingsHolder's shared supplier.
 */
package unnamed;

import java.util.List;

public final class SettingsProvider implements ValueProvider {
    public static final ValueProvider INSTANCE = new SettingsProvider();

    @Override
    public final Object get() {
        List providers = ProviderRegistry.providers;
        return ((Settings) SettingsHolder.supplier.get()).getValue();
    }
}
