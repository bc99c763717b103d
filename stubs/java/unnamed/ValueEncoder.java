// Stands in for firebase-encoders' ValueEncoder as renamed in ObjectEncoderConfig, plain: no member is called.
package unnamed;

public interface ValueEncoder<T> {
}
