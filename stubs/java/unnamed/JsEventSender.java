// Stand-in for the Play Services ads web view event sender, plain.
package unnamed;

import java.util.Map;

public interface JsEventSender {
    void sendEvent(String name, Map<String, ?> values);
}
