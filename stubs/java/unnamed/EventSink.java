// Stand-in for a Play Services ads GMSG sink, plain.
package unnamed;

import java.util.Map;

public interface EventSink {
    void send(String name, Map<String, String> values);
}
