// Stand-in for the INI player engine's NAL unit bit reader (ExoPlayer ParsableNalUnitBitArray
// renamed): reads bits between offset and limit, skipping emulation prevention bytes (00 00 03).
package unnamed;

/**
 * ExoPlayer's ParsableNalUnitBitArray, with assertions enabled, throws IllegalStateException after
 * construction and after any read or skip that leaves the position past the limit. This stub never
 * checks the position, so a read past byteLimit goes on into data, or throws
 * ArrayIndexOutOfBoundsException at the array's end.
 */
public final class NalUnitBitReader {
    private final byte[] data;
    private final int byteLimit;
    private int byteOffset;
    private int bitOffset;

    public NalUnitBitReader(byte[] data, int offset, int limit) {
        this.data = data;
        this.byteOffset = offset;
        this.byteLimit = limit;
    }

    /** Reads numBits (at most 32) bits as an unsigned value. */
    public int readBits(int numBits) {
        int value = 0;
        bitOffset += numBits;
        while (bitOffset > 8) {
            bitOffset -= 8;
            value |= (data[byteOffset] & 0xFF) << bitOffset;
            byteOffset += shouldSkipByte(byteOffset + 1) ? 2 : 1;
        }
        value |= (data[byteOffset] & 0xFF) >> (8 - bitOffset);
        value &= 0xFFFFFFFF >>> (32 - numBits);
        if (bitOffset == 8) {
            bitOffset = 0;
            byteOffset += shouldSkipByte(byteOffset + 1) ? 2 : 1;
        }
        return value;
    }

    /** Whether an Exp-Golomb coded number can be read before the limit. */
    public boolean canReadExpGolombCodedNum() {
        int initialByteOffset = byteOffset;
        int initialBitOffset = bitOffset;
        int leadingZeros = 0;
        while (byteOffset < byteLimit && !readBit()) {
            leadingZeros++;
        }
        boolean hitLimit = byteOffset == byteLimit;
        byteOffset = initialByteOffset;
        bitOffset = initialBitOffset;
        return !hitLimit && canReadBits(leadingZeros * 2 + 1);
    }

    /** Reads one bit. */
    public boolean readBit() {
        boolean value = (data[byteOffset] & (0x80 >> bitOffset)) != 0;
        if (++bitOffset == 8) {
            bitOffset = 0;
            byteOffset += shouldSkipByte(byteOffset + 1) ? 2 : 1;
        }
        return value;
    }

    /** Reads an unsigned Exp-Golomb coded number. */
    public int readUnsignedExpGolombCodedInt() {
        int leadingZeros = 0;
        while (!readBit()) {
            leadingZeros++;
        }
        return (1 << leadingZeros) - 1 + (leadingZeros > 0 ? readBits(leadingZeros) : 0);
    }

    /** Skips numBits bits. */
    public void skipBits(int numBits) {
        int oldByteOffset = byteOffset;
        int numBytes = numBits / 8;
        byteOffset += numBytes;
        bitOffset += numBits - numBytes * 8;
        if (bitOffset > 7) {
            byteOffset++;
            bitOffset -= 8;
        }
        for (int i = oldByteOffset + 1; i <= byteOffset; i++) {
            if (shouldSkipByte(i)) {
                byteOffset++;
                i += 2;
            }
        }
    }

    private boolean canReadBits(int numBits) {
        int oldByteOffset = byteOffset;
        int numBytes = numBits / 8;
        int newByteOffset = byteOffset + numBytes;
        int newBitOffset = bitOffset + numBits - numBytes * 8;
        if (newBitOffset > 7) {
            newByteOffset++;
            newBitOffset -= 8;
        }
        for (int i = oldByteOffset + 1; i <= newByteOffset && newByteOffset < byteLimit; i++) {
            if (shouldSkipByte(i)) {
                newByteOffset++;
                i += 2;
            }
        }
        return newByteOffset < byteLimit || (newByteOffset == byteLimit && newBitOffset == 0);
    }

    private boolean shouldSkipByte(int offset) {
        return 2 <= offset && offset < byteLimit && data[offset] == 0x03 && data[offset - 2] == 0x00
                && data[offset - 1] == 0x00;
    }
}
