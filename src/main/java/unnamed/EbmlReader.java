/*
 * Reader state for nested elements: a stack of element headers with id and size, depth and size
 * counters, and an eight-byte scratch buffer for fixed-width big-endian integers.
 */
package unnamed;

import java.util.ArrayDeque;

public final class EbmlReader implements ElementReader {

    public final byte[] scratch = new byte[8];
    public final ArrayDeque<ElementHeader> elementStack = new ArrayDeque<>();
    public final VarintReader payload = new VarintReader();

    public int elementDepth;
    public int sizeLength;
    public long elementEnd;

    public ElementProcessor output;

    public final long readLongOfSize(ByteInput input, int size) {
        input.readFully(scratch, 0, size);
        long value = 0;
        // Bytes are taken most significant first, so 0x01 0x02 gives 258; size must be 0 to 8 to
        // fit both the scratch buffer and a long.
        for (int i = 0; i < size; i++) {
            value <<= 8;
            value |= (scratch[i] & 0xFFL);
        }
        return value;
    }

    public static final class ElementHeader {
        public final int elementId;
        public final long size;

        private ElementHeader(int elementId, long size) {
            this.elementId = elementId;
            this.size = size;
        }
    }

}
