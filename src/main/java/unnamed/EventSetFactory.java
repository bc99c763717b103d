/*
 * Supplies a new AdEventDispatcher on every get call, built around the listener set the injected
 * provider returns at that moment.
 */
package unnamed;

import java.util.Set;

public final class EventSetFactory implements Supplier {
  public final ValueProvider<Set<Listener<AdEventListener>>> providers;

  public EventSetFactory(ValueProvider<Set<Listener<AdEventListener>>> providers) {
    this.providers = providers;
  }

  @Override
  public final Object get() {
    return new AdEventDispatcher(providers.get());
  }
}
