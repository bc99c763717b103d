// Stand-in for the Play Services ads network flags, plain.
package unnamed;

public final class ConfigFlags {
    public static final ConfigFlag<Integer> REMOTE_CACHE_TIMEOUT_MS = ConfigFlag.forInt("remote_cache_timeout_ms", 0);
}
