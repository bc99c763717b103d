// Stands in for the renamed firebase-encoders value writer that ObjectEncoderConfig.DateEncoder writes to, plain.
package unnamed;

import java.io.IOException;

public interface ValueWriter {
    ValueWriter writeString(String value) throws IOException;
}
