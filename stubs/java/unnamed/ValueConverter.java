// Stand-in for the phenotype flag base class of a second flag copy (Play Services measurement).
package unnamed;

public abstract class ValueConverter {
    public final ValueSource source;
    public final String streamId;
    public final Object defaultValue;

    public ValueConverter(ValueSource source, String streamId, Object defaultValue, Object unused) {
        this.source = source;
        this.streamId = streamId;
        this.defaultValue = defaultValue;
    }

    public abstract Object convert(Object value);
}
