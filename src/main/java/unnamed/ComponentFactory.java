/*
 * Factory that builds a new Component on each get call, taking a Context, Settings2,
 * StorageHelper, ClockSource, View and WebBridge from six providers stored at construction.
 * Nothing is cached here: every get call asks every provider again, so whether instances are
 * shared between components depends on the providers.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public final class ComponentFactory implements InstanceFactory {
   public final InstanceProvider<ClockSource> clockProvider;
   public final InstanceProvider<Context> contextProvider;
   public final InstanceProvider<WebBridge> serviceProvider;
   public final InstanceProvider<Settings2> settingsProvider;
   public final InstanceProvider<StorageHelper> storageProvider;
   public final InstanceProvider<View> viewProvider;

   public ComponentFactory(InstanceProvider<Context> contextProvider, InstanceProvider<Settings2> settingsProvider, InstanceProvider<StorageHelper> storageProvider, InstanceProvider<ClockSource> clockProvider, InstanceProvider<View> viewProvider, InstanceProvider<WebBridge> serviceProvider) {
      this.contextProvider = contextProvider;
      this.settingsProvider = settingsProvider;
      this.storageProvider = storageProvider;
      this.clockProvider = clockProvider;
      this.viewProvider = viewProvider;
      this.serviceProvider = serviceProvider;
   }

   /**
    * Equivalent to the constructor. Its argument order is context, settings, storage, clock, view,
    * service, which differs from the order in which the fields are declared.
    */
   public static ComponentFactory create(InstanceProvider<Context> contextProvider, InstanceProvider<Settings2> settingsProvider, InstanceProvider<StorageHelper> storageProvider, InstanceProvider<ClockSource> clockProvider, InstanceProvider<View> viewProvider, InstanceProvider<WebBridge> serviceProvider) {
      return new ComponentFactory(contextProvider, settingsProvider, storageProvider, clockProvider, viewProvider, serviceProvider);
   }

   @Override
   public final Object get() {
      // Providers are queried left to right in this order on every call, and their results are
      // passed straight to the Component constructor.
      return new Component(this.contextProvider.get(), this.settingsProvider.get(), this.storageProvider.get(), this.clockProvider.get(), this.viewProvider.get(), this.serviceProvider.get());
   }
}
