/*
 * ServerInfo holds a server's name, version, total, path, size and a list of ResultEntry objects,
 * and fromJson fills one from a JSONObject. Each JSON key is not written out but rebuilt at
 * runtime by one of the private static decoders, which read the static tables and keys declared at
 * the end of the class. Some decoders are plain XOR or difference schemes. decryptPair and
 * intsToString run 64-bit or 32-bit block rounds through teaDecipherBlock, or teaBlock with
 * sboxTransform. Any JSONException aborts the whole parse, and fromJson then returns null.
 */
package com.dalvilia.tms4webserver.json;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringHelper;
import unnamed.SubstitutionBoxes;

public class ServerInfo {

    private String name;
    private int size;
    private int total;
    private String path;
    private int version;
    /**
     * Set and returned by reference: getEntries hands out the same list that setEntries stored.
     */
    private List<ResultEntry> entries;

    public String getName() {
        return name;
    }
    public void setSize(int size) {
        this.size = size;
    }
    public int getTotal() {
        return total;
    }
    public void setTotal(int total) {
        this.total = total;
    }
    public void setEntries(List<ResultEntry> entries) {
        this.entries = entries;
    }
    public int getVersion() {
        return version;
    }
    public void setVersion(int version) {
        this.version = version;
    }
    public int getSize() {
        return size;
    }
    public void setPath(String path) {
        this.path = path;
    }
    public String getPath() {
        return path;
    }
    public void setName(String name) {
        this.name = name;
    }
    public List<ResultEntry> getEntries() {
        return entries;
    }

    /**
     * Reads six top-level fields and an array of entries. org.json's getString, getInt and
     * getJSONArray throw JSONException when a key is absent or of the wrong type. The catch turns
     * any such failure into a printed stack trace and a null result, so callers must check for
     * null; a half-filled ServerInfo is never returned.
     */
    public static ServerInfo fromJson(JSONObject jsonInfo) {

        ServerInfo info = new ServerInfo();

        try {
            JSONArray pageEntries;
            // Each key comes from a different decoder and is interned, so equal keys share one
            // String instance.
            info.setName(jsonInfo.getString(decodeFromBytes((byte) 81, (short) -34, -431665933, -182972330, -115).intern()));
            info.setVersion(jsonInfo.getInt(decodeArrays(null, 0x7f, null, new byte[] {}).intern()));
            info.setTotal(jsonInfo.getInt(decodeRange(4, 0, (char) 0).intern()));
            info.setPath(jsonInfo.getString(decodeChars(new char[] {}).intern()));
            info.setSize(jsonInfo.getInt(decryptPair(new char[] {}).intern()));
            pageEntries = jsonInfo.getJSONArray(intsToString(new int[] {}, 4).intern());
            List<ResultEntry> entries = new ArrayList<ResultEntry>();

            // Every array element must be an object. One malformed entry throws and discards all
            // entries read so far, as well as the header fields.
            for (int i = 0; i < pageEntries.length(); ++i) {
                JSONObject current = pageEntries.getJSONObject(i);
                ResultEntry entry = new ResultEntry();
                entry.setCode(current.getInt(decryptString(new char[] {}).intern()));
                entry.setText(current.getString(decodeRangeOffsets(true, new byte[] {}, new int[] {}).intern()));
                entry.setUuid(current.getString(decodeRange(11, 4, (char) 0).intern()));
                entries.add(entry);
            }

            info.setEntries(entries);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return info;
    }

    /**
     * The length is offset + offsetKey; for the call in fromJson that is -115 + 124 = 9. The first
     * char is intXor + baseKey, and each later char adds a decoded table value to the previous
     * one, so the chars form a running sum. The read index starts at baseOffset + length - 2 +
     * baseIndex and walks downward. For length 9 that is -182972330 + 7 + 182972330 = 7, so it
     * reads indexes 7 down to 0, one per remaining char. A length of zero or less yields an empty
     * string.
     */
    private static String decodeFromBytes(
            byte keyXor,
            short maskXor,
            int intXor,
            int baseOffset,
            int offset) {
        StringBuilder out = new StringBuilder();
        int length = offset + offsetKey;
        // a length of -1 means the real length is stored in the table itself
        boolean lengthStored = length == -1;
        if (lengthStored) {
            // A non-null byteTable takes priority over shortTable, both for the stored length and
            // for the loop below.
            if (byteTable != null) {
                length = (byte) (byteTable[baseIndex + baseOffset] + offsetKey);
            } else {
                length = (short) (shortTable[baseIndex + baseOffset] + offsetKey);
            }
        }
        if (length > 0) {
            int index = baseOffset + length - 2 + baseIndex + (lengthStored ? 1 : 0);
            char decoded = (char) (intXor + baseKey);
            out.append(decoded);
            for (int i = 1; i < length; ++i) {
                if (byteTable != null) {
                    decoded += (byte) (byteTable[index--] + maskXor) ^ keyXor;
                } else {
                    decoded += (short) (shortTable[index--] + maskXor) ^ keyXor;
                }
                out.append(decoded);
            }
        }
        return out.toString();
    }

    /**
     * The first element is a per-string base and is not part of the output, so the result is one
     * char shorter than the input. Char i is XORed with i * base and with xorKey, cut to its low
     * 16 bits.
     */
    private static String decodeChars(char[] encoded) {
        char base = encoded[0];
        char[] decoded = new char[encoded.length - 1];
        for (int i = 1; i < encoded.length; ++i) {
            decoded[i - 1] = (char) (encoded[i] ^ (i * base) ^ xorKey);
        }
        return new String(decoded);
    }

    /**
     * The input is consumed two chars at a time, so its length must be even, or data[i + 1] runs
     * past the end. The keys go to teaDecipherBlock in the order U, X, V, D.
     */
    private static String decryptPair(final char[] data) {
        final char[] result = new char[data.length];
        final char[] pair = new char[2];
        for (int i = 0; i < data.length; i += 2) {
            pair[0] = data[i];
            pair[1] = data[i + 1];
            teaDecipherBlock(pair, teaKeyU, teaKeyX, teaKeyV, teaKeyD);
            result[i] = pair[0];
            result[i + 1] = pair[1];
        }
        // the first decrypted char holds the length of the text
        final int realLength = result[0];
        return new String(Arrays.copyOfRange(result, 1, realLength + 1));
    }

    /**
     * Produces appendix.length + 4 chars. Bit i of key, counted from the lowest, decides whether
     * slot i takes the next of the first four encoded chars or the next appendix char. Once the
     * appendix runs out, encoded chars fill the rest. Example: key 0b101 with a two-char appendix
     * gives encoded, appendix, encoded, appendix, encoded, encoded.
     */
    private static char[] mergeKeyed(char[] encoded, long key, char[] appendix) {
        int arrayLength = appendix.length + 4;

        char[] val = new char[arrayLength];

        int encodedPos = 0;
        int appendixPos = 0;

        for (int i = 0; i < arrayLength; i++) {
            if ((key >>> i & 1) == 1 && encodedPos < 4 || appendixPos >= appendix.length) {
                val[i] = encoded[encodedPos];
                encodedPos++;
            } else {
                val[i] = appendix[appendixPos];
                appendixPos++;
            }
        }
        return val;
    }

    /**
     * Packs four 16-bit chars into two ints and runs 16 rounds. Each round XORs one half with the
     * next subkey and feeds the result through sboxTransform into the other half; key[16] and
     * key[17] whiten the result at the end, so key needs at least 18 ints. The output is written
     * back into message, not into the returned array.
     */
    private static int[] teaBlock(final char[] message, final int[] key, boolean forEncryption) {
        int y = message[0] << 16;
        y += message[1];
        int z = message[2] << 16;
        z += message[3];

        // Decryption uses the subkeys in reverse order. The array is reversed in place here and
        // reversed back before returning.
        if (!forEncryption) reverseInts(key);

        for (int i = 0; i < 16; ++i) {
            int encrypted = y ^ key[i];
            y = z ^ sboxTransform(encrypted);
            z = encrypted;
        }
        int right = y ^ key[16];
        int left = key[17] ^ z;
        int[] decryptedValue = new int[] {};

        message[0] = (char) (left >>> 16);
        message[1] = (char) (left);
        message[2] = (char) (right >>> 16);
        message[3] = (char) (right);

        if (!forEncryption) reverseInts(key);
        return decryptedValue;
    }

    private static String decryptString(char[] data) {

        // permuteChars gathers four chars, chosen by hashKey's bits, at the front; they serve as a
        // repeating four-char XOR key. The output is the other input.length - 4 chars.
        char[] salt = permuteChars(hashKey, data);
        char[] datas = Arrays.copyOfRange(salt, 0, 4);

        char[] encryptedBytes = Arrays.copyOfRange(salt, 4, salt.length);

        for (int i = 0; i < encryptedBytes.length; i++) {
            char encrypted = (char) (encryptedBytes[i] ^ datas[i % 4] ^ (i * hashKey));
            encryptedBytes[i] = encrypted;
        }

        return new String(encryptedBytes);
    }

    /**
     * Decrypts the ints two at a time as 64-bit blocks and cuts the
     * resulting chars to the given length.
     */
    private static String intsToString(final int[] serial, int lengthOfOutput) {
        char[] in = new char[4];
        char[] result = new char[serial.length << 1];
        // Works on a copy, so the in-place key reversal inside teaBlock never touches the shared
        // sboxTable.
        int[] keyVal = (int[]) sboxTable.clone();
        // Each pair of ints becomes four chars at result[2x] to result[2x + 3], so serial needs an
        // even length. For example, 4 ints give 8 chars before the cut to lengthOfOutput.
        for (int x = 0; x < serial.length; x += 2) {
            in[0] = (char) (serial[x] >>> 16);
            in[1] = (char) (serial[x]);
            in[2] = (char) (serial[x + 1] >>> 16);
            in[3] = (char) (serial[x + 1]);
            teaBlock(in, keyVal, false);
            result[x << 1] = in[0];
            result[(x << 1) + 1] = in[1];
            result[(x << 1) + 2] = in[2];
            result[(x << 1) + 3] = in[3];
        }
        return new String(Arrays.copyOfRange(result, 0, lengthOfOutput));
    }

    private static void teaDecipherBlock(final char[] value, final char publicKeyA, final char publicKeyB, final char publicKeyC, final char publicKeyD) {
        // All arithmetic is on 16-bit chars and wraps modulo 65536. The start sum 0xE370 equals 16
        // × 0x9E37 mod 65536, the value teaEncipherBlock reaches after its 16 rounds. Each round
        // here undoes one of its rounds in reverse: z first with keys C and D, then y with A and
        // B.
        char y = value[0], z = value[1], sum = (char) 0xE370, delta = 0x9E37;

        for (int i = 0; i < 16; i++) {

            // Since + binds tighter than ^, this is (y + sum) ^ ((y << 4) + C) ^ ((y >>> 5) + D).
            z -= y + sum ^ (y << 4) + publicKeyC ^ (y >>> 5) + publicKeyD;
            y -= z + sum ^ (z << 4) + publicKeyA ^ (z >>> 5) + publicKeyB;
            sum -= delta;
        }

        value[0] = y;
        value[1] = z;
    }

    /**
     * Swaps ends toward the middle in place; an odd-length array keeps its middle element.
     */
    private static void reverseInts(final int[] publicKeys) {
        for (int i = 0; i < publicKeys.length / 2; i++) {
            final int temp = publicKeys[i];
            publicKeys[i] = publicKeys[publicKeys.length - i - 1];
            publicKeys[publicKeys.length - i - 1] = temp;
        }
    }

    /**
     * True when every difference between neighbouring chars fits a signed byte, -128 to 127. For
     * example, "az" has a difference of 25 and passes. Strings shorter than two chars are always
     * true.
     */
    private static boolean isByteRange(String input)
    {
        for (int i = 1; i < input.length(); i++)
        {
            int differences = input.charAt(i) - input.charAt(i - 1);
            if (differences != (byte) differences)
            {
                return false;
            }
        }

        return true;
    }

    /**
     * Scatters rather than gathers. Input char i goes to the front region (slots 0 to 3) when bit
     * i of key is set and that region still has room; otherwise it goes to the back region from
     * slot 4. A full back region sends the char to the front. For a long, Java uses only the low
     * six bits of i as the shift, so key bits repeat every 64 chars.
     */
    private static char[] permuteChars(long key, char[] input) {

        int length = input.length;
        char[] val = new char[length];
        int encodedPos = 0;
        int appendixPos = encodedPos + 4;

        for (int i = 0; i < input.length; i++) {
            if (
                    (key >>> i & 1) == 1 && encodedPos < 4 || appendixPos >= length) {
                val[encodedPos] = input[i];
                encodedPos++;
            } else {
                val[appendixPos] = input[i];
                appendixPos++;
            }
        }

        return val;
    }

    /**
     * Splits sample into its four bytes, from high to low, and looks each up in one of four
     * tables, so each table needs 256 entries. Precedence makes the result ((B0 + B1) ^ B2) + B3.
     */
    private static int sboxTransform(int sample) {
        int[][] boxes = SubstitutionBoxes.DEFAULT.tables;
        int B0 = boxes[0][sample >>> 24];
        int B1 = boxes[1][(sample >>> 16) & 0xff];
        int B2 = boxes[2][(sample >>> 8) & 0xff];
        int B3 = boxes[3][(sample) & 0xff];
        return (B0 + B1 ^ B2) + B3;
    }

    /**
     * Reads length chars from textTable starting at offset. The calls in fromJson read indexes 0
     * to 3 and 4 to 14, so they do not overlap. Each char is XORed with y * multiplier, cut to 16
     * bits, and with salt.
     */
    private static String decodeRange(int length, int offset, char salt) {

        char[] array = new char[length];
        for (int y = 0; y < length; ++y) {
            array[y] = (char) (textTable[offset + y] ^ y * multiplier ^ salt);
        }
        return new String(array);

    }

    /**
     * dataSet carries offset, length, a value subtracted from every char, and a split index, in
     * that order.
     */
    private static String decodeRangeOffsets(boolean inversed, byte[] isStringIncluded, int[] dataSet) {
        int offset = dataSet[0];
        int length = dataSet[1];
        int skip1 = dataSet[2];
        int splitIndex = dataSet[3];
        char[] original = dataTable;
        char[] array = new char[length];

        System.arraycopy(original, offset, array, 0, array.length);

        // undo the running difference encoding
        if (null != isStringIncluded) {

            char[] result = new char[length];
            char prev = 0;

            for (int j = 0; j < length; ++j) {
                if (isStringIncluded[j] == 1) {
                    // Each stored char is half of the sum of the wanted char and the previous one,
                    // and the flag restores the dropped low bit. For example, stored {3, 4} with
                    // flags {1, 0} gives 7 - 0 = 7, then 8 - 7 = 1.
                    result[j] = (char) ((array[j] << 1) + 1 - prev);
                } else {
                    result[j] = (char) ((array[j] << 1) - prev);
                }

                prev = result[j];
            }

            array = result;
        }

        // swap the parts before and after the split index
        if (splitIndex > 0) {

            char[] temp = Arrays.copyOfRange(array, 0, splitIndex);
            StringHelper.copyCharRanges(array.length,
                    splitIndex, Arrays.copyOfRange(array, splitIndex, array.length),
                    0, array, 0, temp, 0, array, splitIndex);
        }

        if (inversed) {
            char[] result2 = new char[length];
            for (int k = 0; k < array.length; ++k)
                result2[k] = array[array.length - k - 1];
            array = result2;
        }

        if (skip1 > 0) {
            for (int j = 0; j < array.length; ++j)
                array[j] = (char) (array[j] - (long) skip1);

        }

        return new String(array);

    }

    /**
     * Updates value in place. The sum grows by 40503 (0x9E37) each round, and teaDecipherBlock
     * runs these steps backwards.
     */
    private static void teaEncipherBlock(final char[] value, final char publicKeyA, final char publicKeyB, final char publicKeyC, final char publicKeyD) {
        char sum = 0;
        for (int i = 0; i < 16; i++) {
            sum += 40503;
            value[0] += value[1] + sum ^ (value[1] << 4) + publicKeyA ^ (value[1] >>> 5) + publicKeyB;
            value[1] += value[0] + sum ^ (value[0] << 4) + publicKeyC ^ (value[0] >>> 5) + publicKeyD;
        }
    }

    /**
     * Works on the absolute value, so -7 counts as prime. Math.abs(Integer.MIN_VALUE) stays
     * negative and gives false. Divisors are tried from 2 to below sqrt + 1; for 9 that is 2 and
     * 3, and 3 divides it.
     */
    private static boolean isPrime(int check) {
        int limit = Math.abs(check);
        if (limit < 2) return false;
        if (limit < 4) return true;

        for (int i = 2; (i) < (Math.sqrt(limit) + 1); ++i) {
            if (0 == limit % (1 * i)) return false;
        }

        return true;
    }

    /**
     * For non-negative input, returns the smallest even number not below value / 2: 8 gives 4, 6
     * gives 4, 5 gives 4, 1 gives 2, and 10 gives 6.
     */
    private static int halfRoundUp(int value) {
        if (0 == ((value % 2))) {
            int modValue = value % 4;
            value /= 2;
            if (modValue == 0)
            {
                return value;
            }
            return value + 1;
        } else {
            value = (int) value / 2 + 1;
            if ((value % 2) == 0) return value;
            else return value + 1;
        }
    }

    /**
     * Splits the long into four 16-bit chars, lowest first, using shifts of 0, 16, 32 and 48. For
     * example, 0x0001000200030004L gives {4, 3, 2, 1}.
     */
    private static final char[] longToChars(long input) {
        char[] result = new char[4];
        for (int n = 0; n < 4; ++n) {
            result[n] = (char) (input >> (n << 4));
        }

        return result;
    }

    // the chars are looked up in the char table in reverse order
    private static String decodeArrays(char[] text, int baseOffset, int[] symbols, byte[] indexes) {

        char[] key = charTable;
        int shift = charOffset;

        // The flags are checked in this order, and as initialized useByteTable is true, so this
        // branch runs. Signed byte indexes have baseOffset added, while the other two branches
        // subtract it. Every looked-up char is lowered by charOffset.
        if (useByteTable) {
            int length = indexes.length;
            char[] result = new char[length];
            for (int y = 0; y < length; ++y) {
                result[y] = (char) (key[indexes[length - 1 - y] + baseOffset] - shift);
            }
            return new String(result);
        }
        if (useCharTable) {
            int length = text.length;
            char[] result = new char[length];
            for (int y = 0; y < length; ++y) {
                result[y] = (char) (key[text[length - 1 - y] - baseOffset] - shift);
            }
            return new String(result);
        }
        int length = symbols.length;
        char[] result = new char[length];
        for (int y = 0; y < length; ++y) {
            result[y] = (char) (key[symbols[length - 1 - y] - baseOffset] - shift);
        }
        return new String(result);

    }

    /**
     * The same 16 rounds and the same 0x9E37 step appear as literals inside teaEncipherBlock and
     * teaDecipherBlock.
     */
    private static final int ROUNDS = 16;
    private static final char DELTA = '\u9e37';

    private static byte[] byteTable = {};

    private static short[] shortTable;
    /**
     * baseKey and baseIndex cancel the large intXor and baseOffset arguments passed to
     * decodeFromBytes.
     */
    private static int baseKey = 431666049;
    private static int baseIndex = 182972330;
    private static int offsetKey = 124;

    private static char[] textTable = {};
    private static long multiplier = 6338364929899991370L;
    private static long xorKey = -2751918425419764433L;

    private static char[] charTable = {};
    private static int charOffset = 66;

    private static int[] sboxTable = {};
    /**
     * decryptPair passes these keys as A = U, B = X, C = V, D = D.
     */
    private static char teaKeyU = 0x5749;
    private static char teaKeyV = 0x6E9E;
    private static char teaKeyX = 0x872C;
    private static char teaKeyD = 0x64B4;
    /**
     * Used twice in decryptString: its bits choose the salt positions, and i * hashKey is part of
     * the per-char XOR.
     */
    private static long hashKey = 7849641953350785557L;

    private static char[] dataTable = {};

    /**
     * Together they choose between indexes, text and symbols in decodeArrays.
     */
    private static boolean useByteTable = true;
    private static boolean useCharTable = true;

}
