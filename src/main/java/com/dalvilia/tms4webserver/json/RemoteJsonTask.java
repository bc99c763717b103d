/*
 * Sends an HTTP POST in the background: doInBackground passes its arguments to postRequest, which
 * posts the second argument as the body to the URL in the first, reads the whole reply, parses it
 * as JSON into a ServerInfo and returns the first entry's uuid or its non-success code as text.
 * Each header name and value, method name, charset name, line separator and log text in
 * postRequest comes from one of the static helpers below, built at run time from the key fields
 * and tables declared in this class. The helpers share that static state, and cipherBlock reverses
 * the key array given to it for decryption and puts it back before returning.
 */
package com.dalvilia.tms4webserver.json;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import org.json.JSONObject;

import unnamed.SubstitutionBoxes;

public class RemoteJsonTask extends AsyncTask {
    /**
     * When true, postRequest writes the raw reply and the returned uuid to the debug log.
     */
    public boolean logEnabled = true;

    @Override
    public Object doInBackground(Object[] params) {
        // postRequest reads index 0 as the URL and index 1 as the JSON body.
        return postRequest((String[]) params);
    }

    /**
     * Steps back one place in a ring of size m; adding m first keeps the result non-negative, so 0
     * in a ring of 4 gives 3.
     */
    private static int previousIndex(int value, int m) {
        return (value + m - 1) % m;
    }

    private static final char sentinel = (char) 0x9E37;
    private static int quotient(int numerator, int divisor) {
        return numerator / divisor;
    }

    // smallest even number above half of the value (half itself when already even)
    private static int evenHalf(int value) {
        // Examples: 8 gives 4, 6 gives 4, 7 gives 4 and 9 gives 6.
        if (value % 2 == 0) {
            int half = value / 2;
            if (value % 4 == 0) {
                return half;
            }
            return half + 1;
        }
        int half = value / 2;
        int next = half + 1;
        if (next % 2 == 0) {
            return next;
        }
        return half + 2;
    }
    private static short[] shortTable;
    private static final int rounds = 16;
    /**
     * True when every difference between neighbouring chars fits the signed byte range -128 to
     * 127; strings of length 0 or 1 pass at once.
     */
    private static boolean fitsInByte(String text) {
        for (int i = 1; i < text.length(); i++) {
            int diff = text.charAt(i) - text.charAt(i - 1);
            if (diff != (byte) diff) return false;
        }
        return true;
    }
    private static byte[] byteTable = {};
    private static long multiplier = 8439269092010822246L;
    private static long longKey = -6895995827634134489L;
    private static char keyFour = (char) 0xF79F;
    private static char keyTwo = (char) 0x6C7E;
    private static char keyThree = (char) 0xDB07;
    private static int byteOffset = 0x52;
    private static int indexOffset = 1110106453;
    private static char keyOne = (char) 0x47E4;
    private static char modulus = (char) 0x04;
    private static char[] charTable = {};
    private static char[] encodedChars = {};
    private static int remainder(int numerator, int divisor) {
        return numerator % divisor;
    }
    private static int affineIndex(int index, int offset, int stride) {
        return index * stride + offset;
    }
    private static int[] keySchedule = {};
    private static int charKey = 1787487758;

    private static String decryptPairs(char[] input) {
        char[] out = new char[input.length];
        char[] pair = new char[2];
        // Works two chars at a time, so the input length must be even; each pair is run back
        // through the rounds of decryptBlock under the four char keys.
        for (int i = 0; i < input.length; i += 2) {
            pair[0] = input[i];
            pair[1] = input[i + 1];
            decryptBlock(pair, keyOne, keyTwo, keyThree, keyFour);
            out[i] = pair[0];
            out[i + 1] = pair[1];
        }
        // the first decrypted char holds the length of the text
        char length = out[0];
        return new String(Arrays.copyOfRange(out, 1, length + 1));
    }

    /**
     * Splits the 32-bit value into four bytes, high byte first, looks each up in its own table and
     * combines them as ((t0 + t1) xor t2) + t3; the unsigned shift keeps the top index within 0 to
     * 255.
     */
    private static int substitute(int value) {
        int i0 = value >>> 24;
        int i1 = (value >>> 16) & 0xFF;
        int i2 = (value >>> 8) & 0xFF;
        int i3 = value & 0xFF;

        return (((SubstitutionBoxes.DEFAULT.tables[0][i0] + SubstitutionBoxes.DEFAULT.tables[1][i1]) ^ SubstitutionBoxes.DEFAULT.tables[2][i2]) + SubstitutionBoxes.DEFAULT.tables[3][i3]);
    }

    /**
     * Takes the absolute value first; Integer.MIN_VALUE stays negative under Math.abs and so is
     * reported not prime. 5 is tested against 2 and 3 only, since the loop bound is sqrt(5) + 1,
     * about 3.24.
     */
    private static boolean isPrime(int value) {
        value = Math.abs(value);
        if (value < 2) return false;
        if (value < 4) return true;
        for (int i = 2; i < Math.sqrt(value) + 1; i++) {
            if (value % i == 0) return false;
        }

        return true;
    }
    /**
     * Packs the four chars into two 32-bit words and runs 16 Feistel rounds, each xoring a subkey
     * in, substituting and swapping halves; sk needs at least rounds + 2 = 18 entries.
     */
    private static int[] cipherBlock(char[] input, int[] sk, boolean encrypt) {
        int y = (input[0] << 16) + input[1];
        int z = (input[2] << 16) + input[3];

        // Decryption uses the same rounds with the subkey order reversed; the second reversal
        // below restores the caller's array.
        if (!encrypt) {
            reverseInPlace(sk);
        }

        for (int i = 0; i < rounds; ++i) {
            int mixed = y ^ sk[i];
            y = z ^ substitute(mixed);
            z = mixed;
        }

        int outRight = y ^ sk[rounds];
        int outLeft = sk[rounds + 1] ^ z;

        // The result is written back into input, left word first, and also returned as a pair.
        input[0] = (char) (outLeft >>> 16);
        input[1] = (char) (outLeft & 0xFFFF);
        input[2] = (char) (outRight >>> 16);
        input[3] = (char) (outRight & 0xFFFF);

        if (!encrypt) {
            reverseInPlace(sk);
        }

        return new int[]{outLeft, outRight};
    }


    /**
     * The run length is length + byteOffset; a result of -1 means the real length is stored in the
     * table at indexOffset + pos. byteTable is used when present, otherwise shortTable.
     */
    private static String decodeFromTables(byte seed, short shift, int code, int pos, int length) {
        StringBuilder builder = new StringBuilder();
        int len = length + byteOffset;
        boolean fromTable = false;
        if (len == -1) {
            fromTable = true;
            if (byteTable != null) {
                len = (byte) (byteTable[indexOffset + pos] + byteOffset);
            } else {
                len = (short) (shortTable[indexOffset + pos] + byteOffset);
            }
        }
        if (len > 0) {
            // chars are stored as deltas, read backwards from the end of the run
            int index = pos + len - 2 + indexOffset + (fromTable ? 1 : 0);
            // The first char comes from code alone; each later char adds (entry + shift) xor seed
            // to the previous one, wrapping in 16 bits.
            char next = (char) (code + charKey);
            builder.append(next);
            for (int i = 1; i < len; i++) {
                if (byteTable != null) {
                    next += (byte) (byteTable[index--] + shift) ^ seed;
                } else {
                    next += (short) (shortTable[index--] + shift) ^ seed;
                }
                builder.append(next);
            }
        }

        return builder.toString();
    }

    /**
     * Steps forward one place in a ring of size m, so 3 in a ring of 4 gives 0.
     */
    private static int nextIndex(int value, int m) {
        return (value + 1) % m;
    }

    private static String decodeChars(int count, int offset, char seed) {
        char[] out = new char[count];

        for (int i = 0; i < count; i++) {
            // The product and xor are done in long arithmetic and cut to the low 16 bits by the
            // char cast.
            out[i] = (char) (encodedChars[offset + i] ^ (i * multiplier ^ seed));
        }

        return new String(out);
    }
    /**
     * The first input char is the key for the rest, so the output is one char shorter and the
     * input must not be empty.
     */
    private static String decodeXorChars(char[] input) {
        char first = input[0];
        char[] out = new char[input.length - 1];
        for (int i = 1; i < input.length; i++) {
            out[i - 1] = (char) (input[i] ^ (i * first ^ longKey));
        }

        return new String(out);
    }

    private static void decryptBlock(char[] block, char key0, char key1, char key2, char key3) {
        // 0xE370 equals 16 × 40503 mod 65536, the sum encryptBlock reaches after its last round,
        // so the rounds here undo those in reverse order.
        char sum = (char) 0xE370;

        for (int i = 0; i < rounds; i++) {
            block[1] -= ((block[0] << 4) + key2) ^ (block[0] + sum) ^ ((block[0] >>> 5) + key3);
            block[0] -= ((block[1] << 4) + key0) ^ (block[1] + sum) ^ ((block[1] >>> 5) + key1);
            sum -= 40503;
        }
    }

    /**
     * Treats chars as cells of a grid with modulus (4) columns over charTable: row = c / 4, column
     * = c % 4, cell = row × 4 + column.
     */
    private static String decodeCharPairs(byte shift, char[] input, int length) {
        char[] alphabet = charTable;
        char q1 = modulus;
        char[] out = new char[length];

        // an odd trailing char is only shifted
        if (length % 2 != 0) {
            length--;
            out[length] = (char) (input[length] - shift);
        }
        if (length > 1) {
            for (int i = 0; i < length; i += 2) {
                char c1 = input[i];
                char c2 = input[i + 1];
                // Equal pairs are only shifted back; same column moves each up a row, same row
                // moves each left a column, otherwise the columns are swapped, so 5 and 10 (rows 1
                // and 2, columns 1 and 2) map to cells 6 and 9.
                if (c1 == c2) {
                    out[i] = (char) (c1 - shift);
                    out[i + 1] = (char) (c2 - shift);
                } else {
                    int row1 = quotient(c1, q1);
                    int col1 = remainder(c1, q1);
                    int row2 = quotient(c2, q1);
                    int col2 = remainder(c2, q1);

                    if (col1 == col2) {
                        int prevA = previousIndex(row1, q1);
                        int prevB = previousIndex(row2, q1);
                        int mapA = affineIndex(prevA, col1, q1);
                        int mapB = affineIndex(prevB, col2, q1);
                        out[i] = alphabet[mapA];
                        out[i + 1] = alphabet[mapB];
                    } else if (row1 == row2) {
                        int prevA = previousIndex(col1, q1);
                        int prevB = previousIndex(col2, q1);
                        int mapA = affineIndex(row1, prevA, q1);
                        int mapB = affineIndex(row2, prevB, q1);
                        out[i] = alphabet[mapA];
                        out[i + 1] = alphabet[mapB];
                    } else {
                        int mapA = affineIndex(row1, col2, q1);
                        int mapB = affineIndex(row2, col1, q1);
                        out[i] = alphabet[mapA];
                        out[i + 1] = alphabet[mapB];
                    }
                }
            }
        }
        return new String(out);
    }

    private static String decodeIntBlocks(int[] values, int length) {
        char[] block = new char[4];
        char[] out = new char[values.length << 1];
        // A copy of the schedule is handed to cipherBlock so its reversals never touch the static
        // keySchedule.
        int[] keys = keySchedule.clone();
        // Each pair of ints yields four chars, so values must have even length; the output is then
        // trimmed to length.
        for (int i = 0; i < values.length; i += 2) {
            block[0] = (char) (values[i] >>> 16);
            block[1] = (char) (values[i] & 0xFFFF);
            block[2] = (char) (values[i + 1] >>> 16);
            block[3] = (char) (values[i + 1] & 0xFFFF);

            cipherBlock(block, keys, false);

            int at = i << 1;
            out[at] = block[0];
            out[at + 1] = block[1];
            out[at + 2] = block[2];
            out[at + 3] = block[3];
        }

        return new String(Arrays.copyOfRange(out, 0, length));
    }

    private static void encryptBlock(char[] block, char key0, char key1, char key2, char key3) {
        char sum = 0;

        for (int i = 0; i < rounds; i++) {
            // sum grows by 40503 each round and wraps in 16 bits because it is a char.
            sum += 40503;
            block[0] += ((block[1] << 4) + key0)
                    ^ (block[1] + sum)
                    ^ ((block[1] >>> 5) + key1);
            block[1] += ((block[0] << 4) + key2)
                    ^ (block[0] + sum)
                    ^ ((block[0] >>> 5) + key3);
        }
    }

    private static void reverseInPlace(int[] array) {
        // Swaps from both ends toward the middle; the centre of an odd-length array stays put.
        for (int i = 0; i < array.length / 2; i++) {
            int temp = array[i];
            array[i] = array[array.length - i - 1];
            array[array.length - i - 1] = temp;
        }
    }

    /**
     * Returns null when params is null, when parsing gives no ServerInfo, when the uuid is null or
     * when any exception is thrown.
     */
    public String postRequest(String... params) {
        if(params == null) {
            return null;
        }
        String url = params[0];
        String json = params[1];
        StringBuilder response = new StringBuilder();
        HttpURLConnection conn = null;
        BufferedReader in = null;
        try {
            URL localUrl = new URL(url);
            conn = (HttpURLConnection) localUrl.openConnection();
            // Waits at most 5000 ms for the connection to open.
            conn.setConnectTimeout(5000);
            conn.setRequestProperty(decodeFromTables((byte) 0x69, (short) 0x0023, -1787487691, -1110106453, 0xFFFFFFBA).intern(), decodeXorChars(new char[]{}).intern());
            // Output must be enabled before getOutputStream is called, or no body can be written.
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setRequestMethod(decryptPairs(new char[]{}).intern());
            OutputStream os = conn.getOutputStream();
            os.write(json.getBytes(decodeCharPairs((byte) 0x63, new char[]{}, 5).intern()));
            os.close();
            in = new BufferedReader(new InputStreamReader(conn.getInputStream(), decodeChars(5, 0, '\u2ca0').intern()));
            String line;
            // readLine strips line endings, so a separator is appended after every line read.
            while((line = in.readLine()) != null) {
                response.append(line).append(decodeCharPairs((byte) 0x41, new char[]{}, 1).intern());
            }
            String response_json = response.toString();
            if(logEnabled) {
                Log.d(decodeIntBlocks(new int[]{}, 13).intern(), decodeXorChars(new char[]{}).intern() + response_json);
            }
            ServerInfo jobj = ServerInfo.fromJson(new JSONObject(response_json));
            if(jobj == null) {
                return null;
            }
            // Only the first entry is examined; a code other than 1 is returned as its decimal
            // text, so 2 gives "2".
            int code = ((ResultEntry) jobj.getEntries().get(0)).getCode();
            if(code != 1) {
                return String.valueOf(code);
            }
            String uuid = ((ResultEntry) jobj.getEntries().get(0)).getUuid();
            if(uuid == null) {
                return null;
            }
            if(logEnabled) {
                Log.d(decodeIntBlocks(new int[]{}, 13).intern(), decodeCharPairs((byte) 0x58, new char[]{}, 6).intern() + uuid);
            }
            // The reader is closed and the connection dropped here, just before the uuid is
            // returned.
            in.close();
            conn.disconnect();
            return uuid;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
