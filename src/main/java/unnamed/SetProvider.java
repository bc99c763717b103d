/*
 * Provides a Set built by SetModule.provideSet from a source and an executor, both taken from
 * their providers on every call; the module argument is not stored.
 */
package unnamed;

import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;

public final class SetProvider implements Supplier {
    public final DependencyProvider<SetSource> sourceProvider;
    public final DependencyProvider<Executor> executorProvider;

    public SetProvider(SetModule module, DependencyProvider<SetSource> sourceProvider, DependencyProvider<Executor> executorProvider) {
        this.sourceProvider = sourceProvider;
        this.executorProvider = executorProvider;
    }

    @Override
    public final Object get() {
        Set set = SetModule.provideSet(this.sourceProvider.get(), this.executorProvider.get());
        // A null set from provideSet fails here with a NullPointerException instead of reaching
        // the code that asked for it.
        Objects.requireNonNull(set, "Cannot return null from a non-@Nullable @Provides method");
        return set;
    }
}
