package unnamed;

import java.util.Objects;

/**
 * {@code Factory} for {@code Settings}.
 */
public final class SettingsProviderFactory implements Supplier {
    public final SettingsModule module;

    /**
     * {@code Factory} constructor for {@code Settings}.
     *
     * @param module from which to extract a {@code Settings}
     */
    public SettingsProviderFactory(SettingsModule module) {
        this.module = module;
    }

    /**
     * Extracts a {@code Settings} from {@code module}.
     *
     * @param module from which to extract a {@code Settings}
     * @return {@code module}'s {@code Settings}, guaranteed non-null
     * @throws NullPointerException if {@code module} or its {@code Settings} is null
     */
    public static Settings provideSettings(SettingsModule module) {
        // A null module throws NullPointerException here; a null settings value throws at the
        // check below, with its message.
        Settings value = module.settings;
        Objects.requireNonNull(value, "Cannot return null from a non-@Nullable @Provides method");
        return value;
    }

    @Override
    public final Object get() {
        // Delegates to the static method, so get() applies the same null check.
        return provideSettings(module);
    }
}
