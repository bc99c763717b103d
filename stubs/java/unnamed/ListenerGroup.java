// Stand-in for the Play Services ads listener group and its result callback, plain.
package unnamed;

import java.util.Set;

public class ListenerGroup {
    public final Set listeners;

    public ListenerGroup(Set listeners) {
        this.listeners = listeners;
    }

    public interface ResultCallback {
        void complete(Object target);
    }
}
