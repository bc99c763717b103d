// Stands in for firebase-encoders' default Boolean encoder as renamed in ObjectEncoderConfig, plain.
package unnamed;

public final class BooleanEncoder implements ObjectEncoder<Boolean> {
    public static final BooleanEncoder INSTANCE = new BooleanEncoder();

    @Override
    public void encode(Object value, Object writer) {
    }
}
