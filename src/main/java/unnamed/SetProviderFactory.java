/*
 * Supplier that fetches the set from its provider on each get and returns it wrapped in a new
 * SetWrapper.
 */
package unnamed;

import java.util.Set;

public final class SetProviderFactory implements Supplier {
    public final Provider<Set<Listener<WrappedListener>>> setProvider;

    public SetProviderFactory(Provider<Set<Listener<WrappedListener>>> setProvider) {
        this.setProvider = setProvider;
    }

    @Override
    public final Object get() {
        return new SetWrapper(setProvider.get());
    }
}
