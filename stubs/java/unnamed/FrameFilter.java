// Stand-in for the INI player engine's frame filter: decides which frames the decoder gets.
package unnamed;

import java.nio.ByteBuffer;

public interface FrameFilter {
    /** True when the frame ending at the buffer position, starting at metadata, passes. */
    boolean accepts(ByteBuffer buffer, CryptoInfo cryptoInfo, int metadata);
}
