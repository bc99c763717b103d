// Stand-in for the Play Services ads GMSG constants, plain.
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class ResultKeys {
    public static final EventHandler<Player> DEFAULT_HANDLER = new EventHandler<Player>() {
    };
    public static final Map<String, String> RESULT = Collections.emptyMap();
}
