package unnamed;

/**
 * A request to the editor API, at the API base of the server setup in use.
 */
public class EditorApiRequest extends ServerApiRequest {
    @Override
    public String getBaseUrl(String action) {
        return ConfigHolder.config.apiBaseUrl;
    }
}
