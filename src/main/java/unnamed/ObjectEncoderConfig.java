/*
 * Collects encoders in two maps keyed by the exact Class they handle, one for value encoders and
 * one for object encoders. The constructor pre-registers object encoders for String, Boolean and
 * Date. Both register methods refuse a second encoder for a class already in their own map, and
 * they return this so calls can be chained.
 */
package unnamed;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Holds value encoders and object encoders, keyed by the Java type they encode.
 */
public final class ObjectEncoderConfig {
    /**
     * Map from Java type to encoder. It contains value encoders.
     */
    public final Map<Class<?>, ValueEncoder<?>> valueEncoders = new HashMap<>();
    /**
     * Map from Java type to encoder. It contains objects encoders.
     */
    public final Map<Class<?>, ObjectEncoder<?>> objectEncoders = new HashMap<>();

    public static final DateEncoder DATE_ENCODER = new DateEncoder();

    /**
     * Because these three go in first, a later registerObjectEncoder call for String, Boolean or
     * Date throws IllegalArgumentException.
     */
    public ObjectEncoderConfig() {
        registerObjectEncoder(String.class, StringEncoder.INSTANCE);
        registerObjectEncoder(Boolean.class, BooleanEncoder.INSTANCE);
        registerObjectEncoder(Date.class, DATE_ENCODER);
    }

    public static final class DateEncoder implements ObjectEncoder {
        // ISO 8601 format in UTC.
        public static final DateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                Locale.US);

        static {
            // Formatting in UTC makes the literal 'Z' in the pattern accurate; for example, new
            // Date(0) encodes as 1970-01-01T00:00:00.000Z.
            isoFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        private DateEncoder() {}

        @Override
        public void encode(Object object, Object writer) throws IOException {
            Date date = (Date) object;
            ((ValueWriter) writer).writeString(isoFormat.format(date));
        }
    }

    /**
     * Duplicates are checked only within valueEncoders, so a class may hold both a value encoder
     * and an object encoder at once.
     */
    public <T> ObjectEncoderConfig registerValueEncoder(Class<T> clazz, ValueEncoder<? super T> encoder) {
        if (valueEncoders.containsKey(clazz)) {
            throw new IllegalArgumentException("Encoder already registered for " + clazz.getName());
        }

        valueEncoders.put(clazz, encoder);
        return this;
    }

    public <T> ObjectEncoderConfig registerObjectEncoder(Class<T> clazz, ObjectEncoder<? super T> encoder) {
        if (objectEncoders.containsKey(clazz)) {
            throw new IllegalArgumentException("Encoder already registered for " + clazz.getName());
        }

        objectEncoders.put(clazz, encoder);
        return this;
    }
}
