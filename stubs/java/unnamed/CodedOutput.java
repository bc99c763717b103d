// Stand-in for protobuf nano's CodedOutputByteBufferNano (Play Services ads' shaded copy): writes into a byte array.
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class CodedOutput {
    public final ByteBuffer buffer;

    public CodedOutput(byte[] bytes, int offset, int length) {
        this.buffer = ByteBuffer.wrap(bytes, offset, length);
        this.buffer.order(ByteOrder.LITTLE_ENDIAN);
    }
}
