// Stand-in for the vendor player SDK's event dispatcher.
package unnamed;

public class EventDispatcher {
    public interface Listener {
        void onEvent(Object listener);
    }
}
