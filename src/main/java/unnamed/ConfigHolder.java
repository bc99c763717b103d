package unnamed;

/**
 * The server setup in use, set by the application at start.
 */
public final class ConfigHolder {
    public static ServerConfig config = ServerConfigs.current;

    private ConfigHolder() {
    }
}
