// Stand-in for the Play Services phenotype flag holders (measurement and ads): plain, each flag answers its default.
package unnamed;

public final class ConfigFlags {
    public static final ValueSupplier instance = ConfigFlagValues::new;
    public static final ConfigFlag<Integer> REMOTE_CACHE_TIMEOUT_MS = ConfigFlag.forInt("remote_cache_timeout_ms", 0);
}
