/*
 * A converter that passes String values through unchanged and turns anything else, including null,
 * into null.
 */
package unnamed;

public final class StringValueConverter extends ValueConverter {

    public StringValueConverter(ValueSource kitEvent, String streamId, String message) {
        super(kitEvent, streamId, message, null);
    }

    @Override
    public final Object convert(Object object) {
        if (object instanceof String) return (String) object;
        return null;
    }
}
