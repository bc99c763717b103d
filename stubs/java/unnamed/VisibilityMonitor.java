// Stand-in for the Play Services ads visibility monitor, plain.
package unnamed;

import java.util.HashSet;
import java.util.Set;

public class VisibilityMonitor {
    public final Set<VisibilityObserver> listeners = new HashSet<>();

    public void notifyState(int state) {
    }
}
