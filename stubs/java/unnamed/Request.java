// Stand-in for the ads copy of a Volley Request, plain.
package unnamed;

import java.util.Collections;
import java.util.Map;

public class Request<T> {
    public String url;

    public Map<String, String> getHeaders() {
        return Collections.emptyMap();
    }
}
