// Stand-in for a Play Services ads flag (key and default value), plain: a reader answers the default.
package unnamed;

public class ConfigFlag<T> {
    public final String key;
    public final T defaultValue;

    public ConfigFlag(String key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public static ConfigFlag<Boolean> forBoolean(String key, boolean defaultValue) {
        return new ConfigFlag<>(key, defaultValue);
    }

    public static ConfigFlag<Integer> forInt(String key, int defaultValue) {
        return new ConfigFlag<>(key, defaultValue);
    }

    public static ConfigFlag<Long> forLong(String key, long defaultValue) {
        return new ConfigFlag<>(key, defaultValue);
    }

    public static class Reader {
        public <T> T get(ConfigFlag<T> flag) {
            return flag.defaultValue;
        }
    }
}
