/*
 * Supplier that builds a new service client on each get. It pulls the service-state holder,
 * repository, context and log tag from its four providers at call time, in that order, rather than
 * at construction.
 */
package unnamed;

import android.content.Context;

public final class ServiceFactory implements Supplier {

    public final ValueProvider<ValueHolder<ServiceState>> liveDataProvider;

    public final ValueProvider<DataRepository> dataProvider;

    public final ValueProvider<Context> contextProvider;

    public final ValueProvider<LogTag> storeProvider;

    public ServiceFactory(ValueProvider<ValueHolder<ServiceState>> liveDataProvider,
                          ValueProvider<DataRepository> dataProvider,
                          ValueProvider<Context> contextProvider,
                          ValueProvider<LogTag> storeProvider) {
        this.liveDataProvider = liveDataProvider;
        this.dataProvider = dataProvider;
        this.contextProvider = contextProvider;
        this.storeProvider = storeProvider;
    }

    @Override
    public final Object get() {
        // Every provider is asked again on each call, so a provider that creates new objects
        // yields a fresh set each time.
        return new ServiceClient(this.liveDataProvider.get(), this.dataProvider.get(),
                this.contextProvider.get(), this.storeProvider.get());
    }

}
