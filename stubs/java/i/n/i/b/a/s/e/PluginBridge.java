// Stand-in for the INI player's plugin interface (request rewriting, load events).
package i.n.i.b.a.s.e;

import android.net.Uri;

import java.util.List;
import java.util.Map;

public interface PluginBridge {
    class PluginException extends RuntimeException {
        public PluginException(String message) {
            super(message);
        }
    }

    class PluginRuntimeException extends RuntimeException {
        public PluginRuntimeException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    /** A request as the plugin sees it: uri and response headers. */
    class RequestSpec {
        public final Uri uri;
        public final Map<String, List<String>> headers;

        public RequestSpec(Uri uri, Map<String, List<String>> headers) {
            this.uri = uri;
            this.headers = headers;
        }
    }
}
