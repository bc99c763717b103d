/*
 * Reads bit fields from a byte array, least significant bit first, tracking a byte index and a bit
 * offset within that byte.
 */
package unnamed;

public final class BitReader {

    public final byte[] data;
    public final int length;

    public int bitPos;
    public int bytePos;

    public BitReader(byte[] data) {
        this.data = data;
        length = data.length;
    }

    /**
     * Works on a local copy of the byte index and lets skipBits move the real position. For
     * example, with bitPos 3 and n 7, five bits come from the current byte and two from the next,
     * and the cursor ends at the next byte, bit 2. The final mask keeps the low n bits, which
     * works for n up to 32.
     */
    public int readBits(int n) {
        int bytePos = this.bytePos;
        int remainder = Math.min(n, 8 - bitPos);
        int tmp = (data[bytePos++] & 255) >> bitPos;
        tmp &= 255 >> (8 - remainder);
        while (remainder < n) {
            tmp |= (data[bytePos++] & 255) << remainder;
            remainder += 8;
        }
        skipBits(n);
        return tmp & -1 >>> (32 - n);
    }

    public void skipBits(int n) {
        int numBytes = n / 8;
        this.bytePos += numBytes;
        this.bitPos += n - (numBytes * 8);
        if (this.bitPos > 7) {
            this.bytePos++;
            this.bitPos -= 8;
        }
        // the position may end exactly at the end of the data, but not beyond it
        DisplayUtil.checkState(this.bytePos >= 0 && (this.bytePos < this.length || (this.bytePos == this.length && this.bitPos == 0)));
    }

    public boolean readBoolean() {
        boolean result = (((data[bytePos] & 255) >> bitPos) & 1) == 1;
        skipBits(1);
        return result;
    }
}
