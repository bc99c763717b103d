/*
 * Supplier that, on each get, takes a fresh ComponentListener from the provider and wraps it in a
 * Listener bound to AdExecutors.listenerExecutor.
 */
package unnamed;

/** Provides a {@link Listener} wrapping the supplied component. */
public final class ProvidedListenerFactory implements Supplier {
    public final ValueProvider<ComponentListener> source;

    public ProvidedListenerFactory(ComponentModule componentFactory, ValueProvider<ComponentListener> source) {
        this.source = source;
    }

    @Override
    public final Object get() {
        ComponentListener comp = source.get();
        return new Listener<>(comp, AdExecutors.listenerExecutor);
    }
}
