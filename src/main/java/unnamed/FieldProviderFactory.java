package unnamed;

import java.util.Objects;

/**
 * {@code Factory} for {@code String}.
 */
public final class FieldProviderFactory implements Supplier {
    public final FieldModule module;

    /**
     * {@code Factory} constructor for {@code String}.
     *
     * @param module from which to extract a {@code String}
     */
    public FieldProviderFactory(FieldModule module) {
        this.module = module;
    }

    /**
     * Extracts a {@code String} from {@code module}.
     *
     * @param module from which to extract a {@code String}
     * @return {@code module}'s {@code String}, guaranteed non-null
     * @throws NullPointerException if {@code module} or its {@code String} is null
     */
    public static String extractValue(FieldModule module) {
        // A null module or a null source throws NullPointerException here, before the explicit
        // null check on the value.
        String value = module.source.field;
        Objects.requireNonNull(value, "Cannot return null from a non-@Nullable @Provides method");
        return value;
    }

    @Override
    public final Object get() {
        // Delegates to the static method so both paths apply the same null check.
        return extractValue(module);
    }
}
