/*
 * Base class for one streamed response: subclasses supply the length, status code and how bytes
 * are written, while this class holds the URL, port, start time and the StreamServer worker that
 * cancel interrupts. Its log text, error message and MIME override are rebuilt at run time by
 * private decoders that work on the static tables near the end. decode reshapes a slice of
 * charTable, unpack runs pairs of ints through a 16-round Feistel block routine keyed by intTable
 * and SubstitutionBoxes, unmask unscrambles chars with mask, and decryptChars sums deltas from
 * byteTable or shortTable. getMimeType otherwise falls back to Android's MimeTypeMap lookup by
 * file extension.
 */
package com.dalvilia.tms4webserver.server;

import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.OutputStream;
import java.util.Arrays;
import java.util.Date;

import unnamed.StringHelper;
import unnamed.SubstitutionBoxes;

public abstract class StreamTask {
    private boolean active = true;
    private int priority;
    public int port = 1852;
    public int count;
    /**
     * Stays 0 until set from outside; getStartTime treats 0 as not started and throws.
     */
    public long startTime;
    public StreamServer worker = null;
    public String url;
    public StreamTask(String url) {
        this.url = url;
        // The log tag comes from unpack and the message from decode, both rebuilt from tables
        // rather than written as literals.
        Log.e(unpack(
                        new int[]{},
                        11
                ).intern(),
                decode( true,
                new byte[]{},
                new int[]{}).intern());
    }
    private static String decode(boolean flag, byte[] bytes, int[] params) {
        // params holds, in order, the start offset into charTable, the number of chars, an amount
        // subtracted from every char, and a split point for the head and tail slices.
        final int splitPoint = params[0], finalArrayLenthCheck = params[1], length = params[2], shiftLength = params[3];
        char[] chars = new char[finalArrayLenthCheck];
        System.arraycopy(charTable,
                splitPoint,
                chars,
                0,
                finalArrayLenthCheck);
        if (bytes != null) {
            // each char is doubled, optionally incremented, and the previous result is subtracted
            int i = 0, actualPrev = 0;
            char[] diff = new char[finalArrayLenthCheck];
            while (i < finalArrayLenthCheck) {
                // Example: chars 97 and 98 with bytes {1,0} give 97*2+1-0 = 195, then 98*2-195 =
                // 1.
                diff[i] = bytes[i] == (byte) 1 ?
                        (char) ((chars[i] << 1) + 1 -
                                actualPrev) :
                        (char) ((chars[i] << 1) -
                                actualPrev);
                actualPrev = diff[i];
                i++;
            }
            chars = diff;
        }
        if (shiftLength > 0) {
            // The first shiftLength chars and the rest are copied out before
            // StringHelper.copyCharRanges writes both back into chars.
            char[] count = Arrays.copyOfRange(chars,
                    0,
                    shiftLength);
            char[] origin = Arrays.copyOfRange(chars,
                    shiftLength,
                    finalArrayLenthCheck);
            StringHelper.copyCharRanges(finalArrayLenthCheck,
                    shiftLength,
                    origin,
                    0,
                    chars,
                    0,
                    count,
                    0,
                    chars,
                    shiftLength);
        }
        if (flag) {
            char[] duplexChar = new char[finalArrayLenthCheck];
            int n = 0;
            while (n < finalArrayLenthCheck) {
                duplexChar[n] = chars[finalArrayLenthCheck - n -
                        1];
                ++n;
            }
            chars = duplexChar;
        }
        // The subtraction runs only when params[2] is positive, and every char is reduced by the
        // same amount.
        for (int i = 0;
             length > 0 &&
                     i < finalArrayLenthCheck; ++i) {
            chars[i] -= params[2];
        }
        return new String(chars);
    }
    /**
     * Returns true when each difference between neighbouring chars fits in a signed byte, -128 to
     * 127; strings shorter than two chars return true. Example: "az" differs by 25, so true; chars
     * 0 and 200 differ by 200, so false.
     */
    private static boolean isByteDelta(String string) {
        boolean zero = true;
        int n = 1;
        while (n < string.length()) {
            zero = (string.charAt(n) - string.charAt(n - 1)) ==
                    (byte) (string.charAt(n) - string.charAt(n - 1));
            if (!zero) {
                break;
            }
            ++n;
        }
        return zero;
    }
    /**
     * The first chars whose bit in the pattern is set fill output[0..3], capped at four, and the
     * others fill from index 4 on; once index 4 onward is full, the rest go to the front. Example:
     * pattern 0b101, six chars: chars 0 and 2 go to 0 and 1, chars 1 and 3 go to 4 and 5, chars 4
     * and 5 go to 2 and 3.
     */
    private static char[] permute(long specklePattern, char[] block) {
        int zeroCheck = 0;
        char[] output = new char[block.length];
        int one = 4;
        for (int n = 0; n < block.length; ++n) {
            if (((specklePattern >>> n & 1L) == 1L &&
                    zeroCheck < 4) ||
                    one >= output.length) {
                output[zeroCheck] = block[n];
                ++zeroCheck;
            } else {
                output[one] = block[n];
                ++one;
            }
        }
        return output;
    }
    /**
     * The four chars are packed into two 32-bit halves, run through 16 rounds with keys 0 to 15,
     * then keys 16 and 17 are mixed in. input therefore needs at least 18 entries. The result is
     * written back into slice in place as well as returned.
     */
    private static int[] cipherBlock(char[] slice, int[] input, boolean encrypt) {
        int a = (slice[0] << 16) + slice[1];
        int b = (slice[2] << 16) + slice[3];
        char[] cipherSlice = slice;
        // the round keys are used in reverse order when decrypting
        if (!encrypt) {
            reverse(input);
        }
        int round = -1;
        while (++round < 16) {
            int nextB = a ^ input[round];
            a = b ^ sboxRound(nextB);
            b = nextB;
        }
        int left = a ^ input[16];
        int right = input[17] ^ b;
        int[] output = new int[]{right, left};
        cipherSlice[0] = (char) (right >>> 16);
        cipherSlice[1] = (char) right;
        cipherSlice[2] = (char) (left >>> 16);
        cipherSlice[3] = (char) left;
        // Reversing again restores the caller's key order, so unpack's clone stays usable for the
        // next block.
        if (!encrypt) {
            reverse(input);
        }
        return output;
    }
    /**
     * For any non-negative n the result is even and about half of n, rounded up: 8 gives 4, 6
     * gives 4, 5 gives 4, 7 gives 4, 2 gives 2.
     */
    private static int halfRoundUp(int n) {
        if (n % 2 == 0) { // even
            if (n % 4 == 0) { //divisible by 4
                return n / 2;
            } else {// divisible by 2 but not 4
                return (n / 2) + 1; //round up even
            }
        } else {//odd
            n /= 2;
            n++;
            if (n % 2 == 0) {// was even
                return n;
            } else {//was odd, round to even
                return n + 1;
            }
        }
    }
    /**
     * Swaps in place from both ends toward the middle; the middle element of an odd-length array
     * stays put.
     */
    private static void reverse(int[] data) {
        int i = 0;
        while (i < data.length / 2) {
            int tmp = data[i];
            data[i] = data[data.length - i - 1];
            data[data.length - i - 1] = tmp;
            ++i;
        }
    }
    public abstract int getLength();
    public void setPriority(int priority) {
        this.priority = priority;
    }
    public abstract void send(OutputStream outputStream, DownloadRequest
            request, int n);
    public void cancel() {
        if (worker != null) {
            worker.interrupt();
        }
    }
    public long getStartTime() {
        if (startTime == 0L) {
            throw new IllegalStateException(unmask(new char[]{}).intern());
        }
        return startTime;
    }
    public abstract int getCode();
    public String formatDate(long timestamp) {
        return new Date(timestamp).toString();
    }
    public String getUrl() {
        return url;
    }
    public void close() {
        // The result of getLength is not used here.
        cancel();
        getLength();
    }
    public String getMimeType() {
        if (url.endsWith(decryptChars(
                (byte) 0,
                (short) 0,
                -598413548,
                653944066,
                -8
        ).intern())) {
            return unpack(new int[]{}, 9).intern();
        }
        // MimeTypeMap returns null when the extension is unknown, so callers can get null.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                MimeTypeMap.getFileExtensionFromUrl(this.url));
    }

    /**
     * Read only by decryptChars, and only when byteTable is null.
     */
    private static short[] shortTable;

    private static int[] intTable = {};

    private static char[] charTable = {};

    private static long mask = 6062252781109922505L;

    private static int shift = 7;

    private static int base = -653944066;

    private static int salt = 598413594;

    private static byte[] byteTable = {};

    private static String decryptChars(byte burst, short noise, int firstChar, int index, int lengthOffset) {
        StringBuilder result = new StringBuilder();
        // In getMimeType's call, lengthOffset -8 plus shift 7 gives -1, so the length is taken
        // from the table.
        int length = lengthOffset + shift;

        // a length of -1 means the real length is read from the table
        boolean fromTable = length == -1;
        if (fromTable) {
            length = byteTable != null ?
                    (byte) (byteTable[base + index] + shift) :
                    (short) (shortTable[base + index] + shift);
        }

        if (length > 0) {
            int position = index + length - 2 + base + (fromTable ? 1 : 0);
            // Each later char adds the next table entry, shifted by noise and xored with burst, to
            // the previous char; the table is walked backwards from position.
            char target = (char) (firstChar + salt);
            result.append(target);

            for (int i = 1; i < length; i++) {
                if (byteTable != null) {
                    target += (byte) (byteTable[position] + noise) ^ burst;
                } else {
                    target += (short) (shortTable[position] + noise) ^ burst;
                }
                result.append(target);
                position--;
            }
        }

        return result.toString();
    }

    /**
     * Each pair of ints becomes four chars, high half first, decrypted with a copy of intTable.
     * Output is cut to size chars, and input needs an even number of entries.
     */
    private static String unpack(int[] input, int size) {
        char[] block = new char[4];
        char[] result = new char[input.length << 1];
        int[] keys = intTable.clone();

        for (int i = 0; i < input.length; i += 2) {
            block[0] = (char) (input[i] >>> 16);
            block[1] = (char) input[i];
            block[2] = (char) (input[i + 1] >>> 16);
            block[3] = (char) input[i + 1];
            cipherBlock(block, keys, false);
            int offset = i << 1;
            result[offset] = block[0];
            result[offset + 1] = block[1];
            result[offset + 2] = block[2];
            result[offset + 3] = block[3];
        }

        return new String(Arrays.copyOfRange(result, 0, size));
    }

    private static int sboxRound(int data) {
        int[][] boxes = SubstitutionBoxes.DEFAULT.tables;
        // Takes the four bytes from high to low; >>> 24 is unsigned, so every index stays within 0
        // to 255.
        return (boxes[0][data >>> 24] + boxes[1][data >>> 16 & 0xff] ^
                boxes[2][data >>> 8 & 0xff]) + boxes[3][data & 0xff];
    }

    private static String unmask(char[] encoded) {
        // After permute, the first four chars act as a repeating key. Each remaining char is xored
        // with key[i % 4] and the low 16 bits of mask * i.
        char[] decoded = permute(mask, encoded);
        char[] speckles = Arrays.copyOfRange(decoded, 0, 4);
        decoded = Arrays.copyOfRange(decoded, 4, decoded.length);
        int i = 0;
        boolean zero_run = i < decoded.length;
        while (zero_run) {
            decoded[i] = (char) (decoded[i] ^ speckles[i % 4] ^
                    mask * i);
            i++;
            zero_run = i < decoded.length;
        }
        return new String(decoded);
    }

    /*
        Interleave original and var array into an array 4 bigger such that
        up to 4 original array elements go to positions whose bit is set in
        the mask, and var array elements fill the remaining positions.
     */
    private static char[] interleave(char[] original, long parity, char[] var) {
        //Create new block
        char[] newBlock = new char[(var.length + 4)];

        //Initialize indices for original block and var array.
        int oIndex = 0;
        int vIndex = 0;

        // When var runs out, the remaining slots take original elements even if their bit is
        // clear.
        for (int i = 0; i < newBlock.length; i++) {
            if (((parity >>> i) & 1L) == 1L && oIndex < 4 ||
                    vIndex >= var.length) {
                newBlock[i] = original[oIndex];
                oIndex++;
            } else {
                newBlock[i] = var[vIndex];
                vIndex++;
            }
        }

        return newBlock;
    }

    /*
        Split an int64 to a 4 element char array.
     */
    private static char[] splitToChars(long integer) {
        char[] result = new char[4];

        for (int i = 0; i < result.length; i++) {
            // The lowest 16 bits go first: 0x0001000200030004L gives {4, 3, 2, 1}.
            result[i] = (char) (integer >> (i * 16));
        }

        return result;
    }
}
