// Stand-in for the INI player SDK's configuration: named values (DRM server, caps) read at prepare.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class PlayerConfiguration {
    public final Map<String, Object> values = new HashMap<>();

    public String getString(String key) {
        Object value = values.get(key);
        return value == null ? null : String.valueOf(value);
    }
}
