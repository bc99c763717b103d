/*
 * Each get call takes a callback from the injected provider and wraps it in a new Listener bound
 * to the shared callback executor.
 */
package unnamed;

public final class ProviderFactory implements Provider {
    public final DependencyProvider<EventCallback> provider;

    public ProviderFactory(ListenerModule module, DependencyProvider<EventCallback> provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        EventCallback callback = this.provider.get();
        return new Listener<>(callback, AdExecutors.callbackExecutor);
    }
}
