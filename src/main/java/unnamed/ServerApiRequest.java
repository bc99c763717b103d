package unnamed;

/**
 * An API request whose address depends on the server setup: getBaseUrl gives the base the action's
 * path is appended to.
 */
public abstract class ServerApiRequest extends ApiRequest {
    public abstract String getBaseUrl(String action);
}
