/*
 * UTF-8 routines over byte arrays read and written through UnsafeBytes. They check that a byte
 * range is valid and report where a sequence is cut off, encode a CharSequence into part of an
 * array, and decode a byte range into a String. Bytes are signed, so ASCII bytes are non-negative
 * and lead bytes are told apart by negative bounds: below -32 starts two bytes, below -16 three,
 * and the rest four. The checker and the decoder first run quickly over plain ASCII before the
 * general per-sequence loop.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzfo;
import com.google.android.gms.internal.measurement.zzih;

public final class Utf8Codec extends Utf8Processor {
    /**
     * Handles a sequence cut off at the end of the range. accumulatedState holds the lead byte and
     * bytesRemaining is 0 to 2. It returns -1 if the bytes seen are already malformed, otherwise a
     * packed state of those bytes.
     */
    public static int partialUtf8Codepoint(byte[] bytes, int accumulatedState, long nextPos, int bytesRemaining) {
        switch (bytesRemaining) {
            case 0: {
                // reading the field makes sure Utf8Helper is initialized
                Utf8Processor processor = Utf8Helper.processor;
                // With no bytes after the lead, only leads above -12 (0xF4) are rejected. Lead -32
                // alone returns -32.
                return accumulatedState > -12 ? -1 : accumulatedState;
            }
            case 1: {
                byte nextByte = UnsafeBytes.getByte(bytes, nextPos);
                Utf8Processor processor = Utf8Helper.processor;
                // A single follower must be a continuation byte, at most -65 (0xBF). It is then
                // shifted up a byte and XORed into the state.
                return accumulatedState <= -12 && nextByte <= -65 ? accumulatedState ^ nextByte << 8 : -1;
            }
            case 2:
                return Utf8Helper.partialCodepoint(accumulatedState, UnsafeBytes.getByte(bytes, nextPos), UnsafeBytes.getByte(bytes, nextPos + 1));
            default:
                throw new AssertionError();
        }
    }

    @Override
    public final int countValidUtf8(int countValid, byte[] bytes, int countRemaining, int lastPos) {
        int countInvalid;
        // The OR of the three values is negative if any one is, so this rejects a negative start
        // or limit and a limit past the array end.
        if ((countRemaining | lastPos | bytes.length - lastPos) < 0)
            throw new ArrayIndexOutOfBoundsException(String.format("Array length=%d, index=%d, limit=%d", bytes.length, countRemaining, lastPos));
        long pos = countRemaining;
        // From here countRemaining holds the number of bytes to check and pos holds the absolute
        // index. A start of 4 and a limit of 20 give 16 bytes.
        countRemaining = (int)(lastPos - pos);
        int asciiCount;
        // The ASCII pre-scan runs only on 16 or more bytes. Shorter ranges go straight to the
        // general loop, which also skips ASCII.
        if (countRemaining >= 16) {
            long nextPos = pos;
            for (asciiCount = 0; asciiCount < countRemaining; nextPos++, asciiCount++) {
                if (UnsafeBytes.getByte(bytes, nextPos) < 0) {
                    break;
                }
            }
        } else
            asciiCount = 0;
        countInvalid = countRemaining - asciiCount;
        pos += asciiCount;
        while (true) {
            byte b1 = 0;
            // Skips ASCII. When it stops on a non-ASCII byte, b1 holds that byte and pos already
            // points past it, while the count for it is taken at the decrement below.
            while (countInvalid > 0) {
                long nextPos = pos + 1;
                b1 = UnsafeBytes.getByte(bytes, pos);
                if (b1 < 0) {
                    pos = nextPos;
                    break;
                }
                countInvalid--;
                pos = nextPos;
            }
            if (countInvalid == 0)
                return 0;
            countInvalid--;
            // Two-byte lead: leads below -62 (0xC0, 0xC1) are rejected as overlong, and the
            // follower must be a continuation byte.
            if (b1 < -32) {
                if (countInvalid == 0)
                    return b1;
                countInvalid--;
                if (b1 < -62)
                    return -1;
                if (UnsafeBytes.getByte(bytes, pos) > -65) return -1;
                ++pos;
            } else {
                // Three-byte lead: both followers must be continuation bytes. After -32 (0xE0) the
                // second must be at least -96 (0xA0) to bar overlong forms, and after -19 (0xED)
                // it must be below -96 to bar surrogates.
                if (b1 < -16) {
                    if (countInvalid < 2) {
                        return partialUtf8Codepoint(bytes, b1, pos, countInvalid);
                    }
                    countInvalid -= 2;
                    // countRemaining is reused here to hold the second byte.
                    countRemaining = UnsafeBytes.getByte(bytes, pos);
                    pos++;
                    if (countRemaining > -65
                            || (b1 == -32 && countRemaining < -96)
                            || (b1 == -19 && countRemaining >= -96)
                            || UnsafeBytes.getByte(bytes, pos) > -65
                        ) return -1;
                    pos++;
                } else {
                    if (countInvalid < 3) return partialUtf8Codepoint(bytes, b1, pos, countInvalid);
                    countInvalid -= 3;
                    countRemaining = UnsafeBytes.getByte(bytes, pos);
                    pos++;
                    // The shift test rejects overlong forms and values above U+10FFFF. Lead -16
                    // with second -112 gives 0 + 0, which shifts to 0 and is accepted; second -113
                    // gives -1, which shifts to -1 and is rejected. Lead -12 with second -112
                    // gives 0x40000000, which shifts to 1 and is rejected.
                    if (countRemaining > -65
                            || (b1 << 28) + (countRemaining + 112) >> 30 != 0
                            || UnsafeBytes.getByte(bytes, pos) > -65
                            || UnsafeBytes.getByte(bytes, pos + 1) > -65
                    ) return -1;
                    pos += 2;
                }
            }
        }
    }

    @Override
    public final int encodeUtf8(CharSequence record, byte[] bytes, int offset, int length) {
        long off = offset;
        long outputSegmentLimit = off + length;
        int recordLimit = record.length();
        // Every char needs at least one byte, so more chars than length, or a range past the array
        // end, fails before anything is written.
        if (recordLimit > length || bytes.length - length < offset)
            throw new ArrayIndexOutOfBoundsException("Failed writing " + record.charAt(recordLimit - 1) + " at index " + (offset + length));
        int index = 0;
        long outputPosition = off;
        // The ASCII prefix is copied without per-char room checks, because the char count was
        // already checked against length.
        while (index < recordLimit) {
            char cp = record.charAt(index);
            if (cp >= '\u0080')
                break;
            UnsafeBytes.putByte(bytes, outputPosition, (byte)cp);
            index++;
            outputPosition++;
        }
        if (index == recordLimit)
            return (int)outputPosition;
        for (; index < recordLimit; index++) {
            char cp = record.charAt(index);
            if (cp < '\u0080' && outputPosition < outputSegmentLimit) {
                UnsafeBytes.putByte(bytes, outputPosition, (byte)cp);
                outputPosition++;
            } else if (cp < '\u0800' && outputPosition <= outputSegmentLimit - 2L) {
                // After the byte cast 0x3C0 keeps only 0xC0, giving the two-byte lead. For example
                // 'é' (0xE9) becomes 0xC3 0xA9.
                UnsafeBytes.putByte(bytes, outputPosition++, (byte) (0x3C0 | cp >>> 6));
                UnsafeBytes.putByte(bytes, outputPosition++, (byte) (128 | cp & 0x3F));
            } else if ((cp < '\uD800' || '\uDFFF' < cp) && outputPosition <= outputSegmentLimit - 3L) {
                UnsafeBytes.putByte(bytes, outputPosition++, (byte) (0x1E0 | cp >>> 12));
                UnsafeBytes.putByte(bytes, outputPosition++, (byte) (128 | cp >>> 6 & 0x3F));
                UnsafeBytes.putByte(bytes, outputPosition++, (byte) (128 | cp & 0x3F));
            } else if (outputPosition <= outputSegmentLimit - 4L) {
                if (index + 1 == recordLimit)
                    throw new zzih(index - 1, recordLimit);
                if (!Character.isSurrogatePair(cp, record.charAt(index + 1)))
                    throw new zzih(index, recordLimit);
                int codePoint = Character.toCodePoint(cp, record.charAt(++index));
                UnsafeBytes.putByte(bytes, outputPosition++, (byte) (240 | codePoint >>> 18));
                UnsafeBytes.putByte(bytes, outputPosition++, (byte) (128 | codePoint >>> 12 & 0x3F));
                UnsafeBytes.putByte(bytes, outputPosition++, (byte) (128 | codePoint >>> 6 & 0x3F));
                UnsafeBytes.putByte(bytes, outputPosition++, (byte) (128 | codePoint & 0x3F));
            } else {
                if ('\uD800' <= cp && cp <= '\uDFFF'
                        && (index + 1 == recordLimit || !Character.isSurrogatePair(cp, record.charAt(index + 1))))
                    throw new zzih(index, recordLimit);
                throw new ArrayIndexOutOfBoundsException("Failed writing " + cp + " at index " + outputPosition);
            }
        }
        return (int) outputPosition;
    }

    @Override
    public final String decodeUtf8(byte[] bytes, int offset, int size) throws zzfo {
        if ((offset | size | bytes.length - offset - size) < 0)
            throw new ArrayIndexOutOfBoundsException(String.format("buffer length=%d, index=%d, size=%d", bytes.length, offset, size));

        int segmentLimit = offset + size;
        char[] outputArray = new char[size];
        int arrayIndex = 0;
        int index = offset;

        while (index < segmentLimit) {
            byte b1 = UnsafeBytes.getByte(bytes, index);
            if (!ByteUtil.isOneByte(b1))
                break;
            index++;
            outputArray[arrayIndex++] = (char) b1;
        }

        // General loop. After any one-byte char it copies the rest of that ASCII run before
        // looking at lead bytes again.
        while (index < segmentLimit) {
            int nextIndex = index + 1;
            byte b1 = UnsafeBytes.getByte(bytes, index);
            if (ByteUtil.isOneByte(b1)) {
                outputArray[arrayIndex++] = (char) b1;
                index = nextIndex;
                while (index < segmentLimit) {
                    byte b2 = UnsafeBytes.getByte(bytes, index);
                    if (!ByteUtil.isOneByte(b2))
                        break;
                    index++;
                    outputArray[arrayIndex++] = (char) b2;
                }
                continue;
            }
            if (b1 < -32) {
                // A two-byte lead with no byte after it inside the range throws zzfo.e().
                if (nextIndex >= segmentLimit)
                    throw zzfo.e();
                ByteUtil.decodeTwoBytes(b1, UnsafeBytes.getByte(bytes, nextIndex), outputArray, arrayIndex++);
                index = nextIndex + 1;
                continue;
            }
            if (b1 < -16) {
                // Needs two more bytes: with a limit of 10 and a lead at index 8, nextIndex 9 ≥ 9,
                // so it throws.
                if (nextIndex >= segmentLimit - 1)
                    throw zzfo.e();
                ByteUtil.decodeThreeBytes(b1, UnsafeBytes.getByte(bytes, nextIndex), UnsafeBytes.getByte(bytes, nextIndex + 1), outputArray, arrayIndex++);
                index = nextIndex + 2;
                continue;
            }
            if (nextIndex >= segmentLimit - 2)
                throw zzfo.e();
            byte b2 = UnsafeBytes.getByte(bytes, nextIndex);
            ByteUtil.decodeFourBytes(b1, b2, UnsafeBytes.getByte(bytes, nextIndex + 1), UnsafeBytes.getByte(bytes, nextIndex + 2), outputArray, arrayIndex);
            // A four-byte sequence fills two chars, so the output index moves by two.
            arrayIndex += 2;
            index = nextIndex + 3;
        }
        // Only the filled part of the array goes into the String.
        return new String(outputArray, 0, arrayIndex);
    }
}
