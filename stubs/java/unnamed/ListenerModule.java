// Stand-in for the Play Services ads listener module, plain: empty sets.
package unnamed;

import java.util.Collections;
import java.util.Set;

public class ListenerModule {
    public Set<Listener<AdLifecycleListener>> listenerSet = Collections.emptySet();

    public Set<Listener<AdEventListener>> provideListeners(AdEventForwarder forwarder) {
        return Collections.emptySet();
    }
}
