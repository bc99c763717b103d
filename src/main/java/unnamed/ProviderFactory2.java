/*
 * Shared stateless factory whose get builds a new ProvidedComponent on every call.
 */
package unnamed;

public final class ProviderFactory2 implements InstanceFactory {
    public static final ProviderFactory2 INSTANCE = new ProviderFactory2();

    @Override // unnamed.InstanceFactory
    public final Object get() {
        return new ProvidedComponent();
    }
}
