package unnamed;

import com.google.gson.Gson;

/**
 * The app's shared Gson instance.
 */
public final class JsonUtil {
    public static final Gson gson = new Gson();

    private JsonUtil() {
    }
}
