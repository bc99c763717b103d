// Stands in for firebase-encoders' default String encoder as renamed in ObjectEncoderConfig, plain.
package unnamed;

public final class StringEncoder implements ObjectEncoder<String> {
    public static final StringEncoder INSTANCE = new StringEncoder();

    @Override
    public void encode(Object value, Object writer) {
    }
}
