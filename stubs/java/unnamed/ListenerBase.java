// Stand-in for the Play Services ads listener set base: runs an action on every listener on its executor.
package unnamed;

import java.util.HashSet;
import java.util.Set;

public class ListenerBase<T> {
    public final Set<Listener<T>> listeners = new HashSet<>();

    public ListenerBase(Set<Listener<T>> set) {
        if (set != null) {
            listeners.addAll(set);
        }
    }

    public final synchronized void forEachListener(Consumer<T> action) {
        for (Listener<T> listener : listeners) {
            listener.executor.execute(() -> action.accept(listener.target));
        }
    }

    public final void dispatchAction(Consumer<T> action) {
        forEachListener(action);
    }

    public final void notifyEvent(Consumer<T> action) {
        forEachListener(action);
    }
}
