package unnamed;

public final class ProviderFactory2 implements Supplier {
    public static final ProviderFactory2 INSTANCE = new ProviderFactory2();

    @Override // unnamed.Supplier
    public final Object get() {
        return new ProvidedComponent();
    }
}
