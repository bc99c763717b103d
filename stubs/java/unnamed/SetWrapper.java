// Stand-in for a Play Services ads listener set, plain.
package unnamed;

import java.util.Set;

public class SetWrapper extends ListenerBase<WrappedListener> {
    public SetWrapper(Set<Listener<WrappedListener>> set) {
        super(set);
    }
}
