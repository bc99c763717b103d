// Stand-in for the phenotype flag base class (Play Services measurement).
package unnamed;

public abstract class BaseFlag {
    public final FlagFactory factory;
    public final String key;
    public final Object defaultValue;

    public BaseFlag(FlagFactory factory, String key, Object defaultValue, Object unused) {
        this.factory = factory;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public final String getKey() {
        return key;
    }

    public abstract Object parseValue(Object value);
}
