package unnamed;

/**
 * The server setup in use, set by the application at start, and the supplier of the flag config
 * that ConfigProvider reads.
 */
public final class ConfigHolder {
    public static ServerConfig config = ServerConfigs.current;
    public static final ValueSupplier supplier = Config::new;

    private ConfigHolder() {
    }
}
