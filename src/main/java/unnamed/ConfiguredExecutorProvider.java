/*
 * Builds a new Listener on every get() by pulling a target from one dependency provider and an
 * executor from the other; nothing is cached, so each call yields a fresh pairing.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ConfiguredExecutorProvider implements Supplier {
    public final DependencyProvider<ListenerTarget> configProvider;
    public final DependencyProvider<Executor> executorProvider;

    public ConfiguredExecutorProvider(DependencyProvider<ListenerTarget> configProvider, DependencyProvider<Executor> executorProvider) {
        this.configProvider = configProvider;
        this.executorProvider = executorProvider;
    }

    @Override
    public final Object get() {
        return new Listener<>(this.configProvider.get(), this.executorProvider.get());
    }
}
