package unnamed;

import java.util.Objects;

/**
 * {@code Factory} for {@code ModuleValue}.
 */
public final class ModuleValueProviderFactory implements Supplier {
    public final ValueModule module;

    /**
     * {@code Factory} constructor for {@code ModuleValue}.
     *
     * @param module from which to extract a {@code ModuleValue}
     */
    public ModuleValueProviderFactory(ValueModule module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        // The field is read on every get() call, so a later change to the module is seen; a null
        // value throws NullPointerException.
        ModuleValue value = this.module.value;
        Objects.requireNonNull(value, "Cannot return null from a non-@Nullable @Provides method");
        return value;
    }
}
