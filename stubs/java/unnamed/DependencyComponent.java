// Stand-in for Firebase's com.google.firebase.components.Component (renamed; Firebase is not served here).
package unnamed;

/**
 * Builds a type-and-factory record; unlike Firebase's Component, neither factory nor build rejects
 * a null factory.
 */
public final class DependencyComponent<T> {
    public final Class<T> providedType;
    public final int type;
    public final InstanceFactory factory;

    private DependencyComponent(Class<T> providedType, int type, InstanceFactory factory) {
        this.providedType = providedType;
        this.type = type;
        this.factory = factory;
    }

    public static <T> Builder<T> builder(Class<T> providedType) {
        return new Builder<>(providedType);
    }

    public static final class Builder<T> {
        public final Class<T> providedType;
        public int type;
        public InstanceFactory factory;

        Builder(Class<T> providedType) {
            this.providedType = providedType;
        }

        public Builder<T> factory(InstanceFactory factory) {
            this.factory = factory;
            return this;
        }

        public DependencyComponent<T> build() {
            return new DependencyComponent<>(providedType, type, factory);
        }
    }
}
