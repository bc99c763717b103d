package unnamed;

/**
 * Minimal version with the member that ConfigProvider reads; the app's full holder is written
 * elsewhere.
 */
public final class ConfigHolder {
    public static final ValueSupplier supplier = Config::new;
}
