// Stand-in for the Play Services ads ad-event listener set, plain.
package unnamed;

import java.util.Set;

public class AdEventDispatcher extends ListenerBase<AdEventListener> {
    public AdEventDispatcher(Set<Listener<AdEventListener>> set) {
        super(set);
    }
}
