/*
 * Factory whose get returns the immutable empty set on every call and never reads the stored
 * module, so the null check never throws.
 */
package unnamed;

import java.util.Collections;
import java.util.Objects;
import java.util.Set;

public final class ProviderSet implements InstanceFactory {
    public final ComponentModule provider;

    public ProviderSet(ComponentModule module) {
        this.provider = module;
    }

    @Override // unnamed.InstanceFactory
    public final Object get() {
        Set set = Collections.emptySet();
        Objects.requireNonNull(set, "Cannot return null from a non-@Nullable @Provides method");
        return set;
    }
}
