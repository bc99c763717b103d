// Stands in for firebase-encoders' ObjectEncoder as renamed in ObjectEncoderConfig, plain.
package unnamed;

import java.io.IOException;

public interface ObjectEncoder<T> {
    void encode(Object value, Object writer) throws IOException;
}
