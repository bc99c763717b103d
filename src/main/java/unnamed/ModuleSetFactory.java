/*
 * Supplier that returns the module's contributions set as is; a null set throws
 * NullPointerException with the @Provides message instead of being returned.
 */
package unnamed;

import java.util.Objects;
import java.util.Set;

public final class ModuleSetFactory implements Supplier {
    public final ProviderModule module;

    public ModuleSetFactory(ProviderModule module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        Set<Listener<ModuleListener>> contributions = module.contributions;
        Objects.requireNonNull(contributions, "Cannot return null from a non-@Nullable @Provides method");
        return contributions;
    }
}
