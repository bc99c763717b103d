// Stand-in for the Play Services ads GMSG handler (both call shapes, doing nothing unless overridden).
package unnamed;

import java.util.Map;

public interface EventHandler<T> {
    default void handle(T target, Map<String, String> params) {
    }

    default void handleEvent(Object target, Map params) {
    }
}
