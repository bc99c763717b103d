/*
 * On each get, pairs the OutOfContextTester taken from the provider with
 * AdExecutors.DEFAULT_EXECUTOR in a new Listener. The module argument is not stored.
 */
package unnamed;

public final class ExecutorListenerProvider implements Supplier {
    public final InstanceProvider<OutOfContextTester> provider;

    public ExecutorListenerProvider(ListenerModule module, InstanceProvider<OutOfContextTester> provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        OutOfContextTester tester = this.provider.get();
        return new Listener<>(tester, AdExecutors.DEFAULT_EXECUTOR);
    }
}
