package com.dalvilia.tms4webserver.server;

import android.os.Build;
import android.util.Log;

import com.dalvilia.tms4encrypt.TMS4Encrypt;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

import unnamed.StringHelper;
import unnamed.SubstitutionBoxes;

public class EncryptedFileStreamer extends StreamServer {

    private static short[] shortTable;
    private static final int ROUNDS = 16;
    private static final char DELTA = '\u9e37';
    private static char[] dataChars = {};
    private static int offset = 30;
    private static int indexBase = -1373576628;
    private static int shiftKey = -668555432;
    private static byte[] byteTable = {};
    private static long longKey = -8662130238905715303L;
    private static char[] charTable = {};
    private static int charOffset = 158;
    private static char keyC = '\uf768';
    private static char keyV = '\u2569';
    private static char keyD = '\ua45e';
    private static char keyW = '\uf22e';
    private static long longXorKey = -7151937510977955340L;
    private static long longSeed = -3024738445886395940L;
    private static boolean useTable = true;
    private static char[] alphabet = {};
    private static boolean ready = true;
    private static int shiftAmount = 13;
    private static int[] keySchedule = {};
    private static char step = '\u0002';
    private static char[] charPool = {};
    private static int seqA = 0;
    private static int seqB = 1;

    private boolean debug = true;
    private boolean verbose = false;
    private String logTag = decodeMixed(false, new byte[]{}, new int[]{}).intern();
    private String expectedModel = decodeString((byte) 112, (short) 63, 668555504, 1373576628, -31).intern();
    private String expectedPrefix = decodeSegment(4, 0, '\u8ba3').intern();

    public EncryptedFileStreamer(long length, long offset, String header,
                                 OutputStream output_stream) {
        super(length, offset, header, output_stream);
    }

    private static int modulo(int intValue, int divisor) {
        return intValue % divisor;
    }

    private static String decodeSegment(int length, int start, char shiftValue) {
        char[] resultArray = new char[length];

        // Decrypt each character with the XOR key
        for (int i = 0; i < length; i++) {
            resultArray[i] = (char) (int) (charTable[start + i] ^ i * longKey ^ shiftValue);

            // Seq logic
            seqB = (seqA + 35) % 128;
        }

        return new String(resultArray);
    }

    private static String decodeChars(char[] chars) {
        // The first four permuted characters are the key, the rest is the data
        char[] keyExtract = permute(longSeed, chars);
        char[] key = Arrays.copyOfRange(keyExtract, 0, 4);
        char[] data = Arrays.copyOfRange(keyExtract, 4, keyExtract.length);

        for (int i = 0; i < data.length; i++) {
            data[i] = (char) (int) (data[i] ^ key[i % 4] ^ i * longSeed);
        }

        return new String(data);
    }

    private static String decodeIndexed(char[] ForChars, int counterValue, int[] ForInts, byte[] readBytes) {
        char[] alphaArray = alphabet;
        int alphaMod = shiftAmount;

        if (ready) {
            // Seq logic
            seqA = (seqB + 77) % 128;

            // Look up the bytes in reverse order
            int length = readBytes.length;
            char[] resultChars = new char[length];
            for (int i = 0; i < length; i++) {
                // Seq logic
                seqA = (seqB + 119) % 128;

                resultChars[i] = (char) (alphaArray[readBytes[length - 1 - i] + counterValue] - alphaMod);
            }
            return new String(resultChars);
        }

        if (useTable) {
            // Seq logic
            seqB = (seqA + 75) % 128;

            // Look up the characters in reverse order
            int length = ForChars.length;
            char[] resultChars = new char[length];
            for (int i = 0; i < length; i++) {
                resultChars[i] = (char) (alphaArray[ForChars[length - 1 - i] - counterValue] - alphaMod);

                // Seq logic
                seqA = (seqB + 121) % 128;
            }
            return new String(resultChars);
        }

        // Look up the integers in reverse order
        int length = ForInts.length;
        char[] resultChars = new char[length];

        // Seq logic
        seqA = (seqB + 115) % 128;

        for (int i = 0; i < length; i++) {
            resultChars[i] = (char) (alphaArray[ForInts[length - 1 - i] - counterValue] - alphaMod);
        }
        return new String(resultChars);
    }

    private static String decodeInts(int[] ints, int length) {
        char[] inputChars = new char[4];
        char[] outputChars = new char[ints.length << 1];
        int[] expandedKey = keySchedule.clone();

        // Process 2 integers at a time (64 bits total)
        for (int i = 0; i < ints.length; i += 2) {
            // Seq logic
            seqB = (seqA + 101) % 128;

            // Convert 2 integers into 4 characters
            inputChars[0] = (char) (ints[i] >>> 16);
            inputChars[1] = (char) ints[i];
            inputChars[2] = (char) (ints[i + 1] >>> 16);
            inputChars[3] = (char) ints[i + 1];

            // Use the expanded key in the block solver
            feistelBlock(inputChars, expandedKey, false);

            // Store the resulting characters
            outputChars[i << 1] = inputChars[0];
            outputChars[(i << 1) + 1] = inputChars[1];
            outputChars[(i << 1) + 2] = inputChars[2];
            outputChars[(i << 1) + 3] = inputChars[3];

            // Seq logic
            seqA = (seqB + 39) % 128;
        }

        // Cut off the padding
        return new String(Arrays.copyOfRange(outputChars, 0, length));
    }

    private static int divide(int intValue, int divisor) {
        return intValue / divisor;
    }

    private static int multiplyAdd(int intValue, int intValue1, int intValue2) {
        return intValue * intValue2 + intValue1;
    }

    private static String decodeString(byte seedByte, short shiftValue, int first, int index, int count) {
        StringBuilder output = new StringBuilder();

        // A length of -1 means the length is stored in the table
        int length = count + offset;
        boolean fromTable = length == -1;
        if (fromTable) {
            // Seq logic
            seqB = (seqA + 49) % 128;

            if (byteTable != null) {
                length = (byte) (byteTable[indexBase + index] + offset);

                // Seq logic
                seqA = (seqB + 101) % 128;
            } else {
                length = (short) (shortTable[indexBase + index] + offset);

                // Seq logic
                seqA = (seqB + 73) % 128;
            }
        } else {
            // Seq logic
            seqB = (seqA + 125) % 128;
        }

        if (length <= 0) {
            return output.toString();
        }

        // The table is read backwards from the end of the entry
        int position = index + length - 2 + indexBase;
        if (fromTable) {
            // Seq logic
            seqB = (seqA + 61) % 128;

            position++;
        } else {
            // Seq logic
            seqA = (seqB + 9) % 128;
        }

        char current = (char) (first + shiftKey);
        output.append(current);

        // Each following character is the previous one plus a table delta
        for (int i = 1; i < length; i++) {
            // Seq logic
            seqB = (seqA + 47) % 128;

            if (byteTable != null) {
                // Seq logic
                seqA = (seqB + 1) % 128;

                current += (byte) (byteTable[position] + shiftValue) ^ seedByte;
            } else {
                current += (short) (shortTable[position] + shiftValue) ^ seedByte;

                // Seq logic
                seqB = (seqA + 73) % 128;
            }
            position--;
            output.append(current);
        }

        return output.toString();
    }

    private static String decodePairs(byte shiftValue, char[] chars, int pIndex) {
        char[] grid = charPool;
        char width = step;
        char[] resultChars = new char[pIndex];

        // An odd trailing character is only shifted
        if (pIndex % 2 != 0) {
            pIndex--;
            resultChars[pIndex] = (char) (chars[pIndex] - shiftValue);
        }

        if (pIndex > 1) {
            // Seq logic
            seqA = (seqB + 33) % 128;

            // Decode the characters pair by pair using the grid
            for (int i = 0; i < pIndex; i += 2) {
                char first = chars[i];
                char second = chars[i + 1];

                if (first == second) {
                    // Equal characters are only shifted
                    resultChars[i] = (char) (first - shiftValue);
                    resultChars[i + 1] = (char) (second - shiftValue);

                    // Seq logic
                    seqB = (seqA + 33) % 128;
                } else {
                    int row1 = divide(first, width);
                    int col1 = modulo(first, width);
                    int row2 = divide(second, width);
                    int col2 = modulo(second, width);

                    if (col1 == col2) {
                        // Same column: take the characters one row up
                        resultChars[i] = grid[multiplyAdd(prevWrapped(row1, width), col1, width)];
                        resultChars[i + 1] = grid[multiplyAdd(prevWrapped(row2, width), col2, width)];
                    } else if (row1 == row2) {
                        // Same row: take the characters one column to the left
                        resultChars[i] = grid[multiplyAdd(row1, prevWrapped(col1, width), width)];
                        resultChars[i + 1] = grid[multiplyAdd(row2, prevWrapped(col2, width), width)];
                    } else {
                        // Rectangle: swap the columns
                        resultChars[i] = grid[multiplyAdd(row1, col2, width)];
                        resultChars[i + 1] = grid[multiplyAdd(row2, col1, width)];

                        // Seq logic
                        seqB = (seqA + 43) % 128;
                    }
                }

                // Seq logic
                seqA = (seqB + 61) % 128;
            }
        }

        return new String(resultChars);
    }

    private static String decodeWide(char[] chars) {
        char[] decoded = new char[chars.length];
        char[] block = new char[2];

        // Iterate through each pair in the encoded data
        for (int i = 0; i < chars.length; i += 2) {
            // Get the next code pair
            block[0] = chars[i];
            block[1] = chars[i + 1];

            // Decrypt the data
            decryptionBlock(block, keyW, keyV, keyD, keyC);

            // Store the decrypted code
            decoded[i] = block[0];
            decoded[i + 1] = block[1];
        }

        // The first code is the amount of characters in the string
        char length = decoded[0];

        return new String(Arrays.copyOfRange(decoded, 1, length + 1));
    }

    private static void encryptionBlock(char[] block, char key1, char key2, char key3, char key4) {
        // Generate the delta value
        char sum = 0;
        char delta = 0x9e37;

        // Iterate through 16 rounds
        for (int i = 0; i < 16; i++) {
            // Get the new key from the current key
            sum += delta;

            // Do the first encryption phase
            block[0] += ((block[1] + sum) ^ ((block[1] << 4) + key1)) ^ ((block[1] >>> 5) + key2);

            // Do the second encryption phase
            block[1] += ((block[0] + sum) ^ ((block[0] << 4) + key3)) ^ ((block[0] >>> 5) + key4);
        }
    }

    private static void reverseInPlace(int[] arr) {
        for (int i = 0; i < arr.length / 2; i++) {
            int temp = arr[i];
            arr[i] = arr[arr.length - i - 1];
            arr[arr.length - i - 1] = temp;
        }
    }

    private static char[] interleave(char[] pool, long key, char[] message) {
        char[] mixed = new char[message.length + 4];
        int poolIndex = 0;
        int messageIndex = 0;

        // A set key bit takes one of the four pool characters
        for (int i = 0; i < mixed.length; i++) {
            if (((key >>> i) & 1L) == 1L && poolIndex < 4 || messageIndex >= message.length) {
                mixed[i] = pool[poolIndex++];
            } else {
                mixed[i] = message[messageIndex++];
            }
        }

        return mixed;
    }

    private static int nextOdd(int number) {
        if (number % 2 == 0) {
            // Even: half, plus one unless divisible by four
            int mod = number % 4;
            int number2 = number / 2;

            return (mod == 0) ?
                    number2 :
                    number2 + 1;
        } else {
            // Odd: half plus one, raised to the next even number
            int number2 = number / 2;

            number2 += 1;

            return (number2) % 2 == 0 ?
                    number2 :
                    number2 + 1;
        }
    }

    private static int nextWrapped(int value, int rollover) {
        return (value + 1) % rollover;
    }

    private static String decodeChunk(int offset, int length, char[] data, int seed, boolean encrypt) {
        char[] temp = new char[offset];

        // Seq logic
        seqB = (seqA + 121) % 128;

        // Shift each character by the seed
        for (int i = 0; i < offset; i++) {
            temp[i] = (char) (data[i] + seed);
            temp[i] -= charOffset;

            // Seq logic
            seqB = (seqA + 77) % 128;
        }

        if (length > 0) {
            // Rearrange the front part and the rest
            char[] front = Arrays.copyOfRange(temp, 0, length);
            StringHelper.copyCharRanges(offset, length, Arrays.copyOfRange(temp, length, offset), 0, temp, 0, front, 0, temp, length);
        }

        if (encrypt) {
            // Seq logic
            seqA = (seqB + 121) % 128;

            // Reverse the string
            char[] output = new char[offset];
            for (int i = 0; i < offset; i++) {
                output[i] = temp[offset - i - 1];

                // Seq logic
                seqA = (seqB + 89) % 128;
            }

            temp = output;
        }

        return new String(temp);
    }

    private static String decodeMixed(boolean encodeFromHex, byte[] fromBytes, int[] paramArray) {
        int index = paramArray[0];
        int byteCount = paramArray[1];
        int shift = paramArray[2];
        int rotation = paramArray[3];

        // Only use characters at the offset point
        char[] shuffled = dataChars;
        char[] chunk = new char[byteCount];
        System.arraycopy(shuffled, index, chunk, 0, byteCount);

        if (fromBytes != null) {
            // Each character is doubled, plus the flag bit, minus the previous result
            char[] decoded = new char[byteCount];
            char previous = '\0';
            for (int i = 0; i < byteCount; i++) {
                // Seq logic
                seqB = (seqA + 121) % 128;

                if (fromBytes[i] == 1) {
                    decoded[i] = (char) ((chunk[i] << 1) + 1 - previous);

                    // Seq logic
                    seqB = (seqA + 31) % 128;
                } else {
                    decoded[i] = (char) ((chunk[i] << 1) - previous);

                    // Seq logic
                    seqB = (seqA + 87) % 128;
                }
                previous = decoded[i];
            }
            chunk = decoded;
        }

        if (rotation > 0) {
            // Seq logic
            seqA = (seqB + 99) % 128;

            char[] front = Arrays.copyOfRange(chunk, 0, rotation);
            StringHelper.copyCharRanges(byteCount, rotation, Arrays.copyOfRange(chunk, rotation, byteCount), 0, chunk, 0, front, 0, chunk, rotation);

            // Seq logic
            seqB = (seqA + 67) % 128;
        }

        if (encodeFromHex) {
            // Reverse the string
            char[] reversed = new char[byteCount];
            for (int i = 0; i < byteCount; i++) {
                reversed[i] = chunk[byteCount - i - 1];
            }

            // Seq logic
            seqA = (seqB + 55) % 128;

            chunk = reversed;
        }

        if (shift > 0) {
            // Seq logic
            seqB = (seqA + 93) % 128;

            for (int i = 0; i < byteCount; i++) {
                chunk[i] -= paramArray[2];

                // Seq logic
                seqA = (seqB + 47) % 128;
            }
        }

        return new String(chunk);
    }

    private static String toHex(byte[] bytes) {
        StringBuilder hexString = new StringBuilder(bytes.length * 2);
        int length = bytes.length;

        // Seq logic
        seqA = (seqB + 11) % 128;

        for (int i = 0; i < length; i++) {
            byte value = bytes[i];
            hexString.append(String.format(decodePairs((byte) 38, new char[]{}, 4).intern(), Byte.valueOf(value)));
        }

        return hexString.toString();
    }

    private static char[] permute(long round_key, char[] text) {
        char[] result = new char[text.length];
        int j = 0;
        int k = 4;

        // A set key bit moves the character into the first four slots
        for (int i = 0; i < text.length; i++) {
            if (((round_key >>> i) & 1L) == 1L && j < 4 || k >= text.length) {
                result[j++] = text[i];
            } else {
                result[k++] = text[i];
            }
        }

        return result;
    }

    private static int substitute(int value) {
        int[][] boxes = SubstitutionBoxes.DEFAULT.tables;

        // Combine the four S-box lookups of the value's bytes
        return (boxes[0][value >>> 24] + boxes[1][value >>> 16 & 0xff] ^ boxes[2][value >>> 8 & 0xff]) + boxes[3][value & 0xff];
    }

    private static int prevWrapped(int value, int rollover) {
        return (value + rollover - 1) % rollover;
    }

    private static void decryptionBlock(char[] block, char key1, char key2, char key3, char key4) {
        // Generate the delta value
        char delta = 0x9e37;
        char sum = (char) (delta * (char) 0x10);

        // Iterate through 16 rounds
        for (int i = 0; i < 16; i++) {
            // Do the second decryption phase
            block[1] -= ((block[0] + sum) ^ ((block[0] << 4) + key3)) ^ ((block[0] >>> 5) + key4);

            // Do the first decryption phase
            block[0] -= ((block[1] + sum) ^ ((block[1] << 4) + key1)) ^ ((block[1] >>> 5) + key2);

            // Get the new key from the current key
            sum -= delta;
        }
    }

    private static char[] splitToChars(long s) {
        char[] split = new char[4];

        // Split the long into four 16-bit characters
        for (int i = 0; i < 4; i++) {
            split[i] = (char) (s >> (i << 4));
        }

        return split;
    }

    private static String decodeXor(char[] encryptedData) {
        // The first character is the key
        char separator = encryptedData[0];

        char[] tempChars = new char[encryptedData.length - 1];

        // Seq logic
        seqA = (seqB + 45) % 128;

        for (int i = 1; i < encryptedData.length; i++) {
            tempChars[i - 1] = (char) (int) (encryptedData[i] ^ i * separator ^ longXorKey);

            // Seq logic
            seqB = (seqA + 71) % 128;
        }

        return new String(tempChars);
    }

    private static boolean isPrime(int value) {
        value = Math.abs(value);

        // Numbers below 2 are not prime
        if (value < 2) {
            return false;
        // 2 and 3 are prime
        } else if (value < 4) {
            return true;
        // Check the rest of the numbers
        } else {
            // Divisors up to the square root
            for (int i = 2; i < Math.sqrt(value) + 1; i++) {
                if (value % i == 0) {
                    return false;
                }
            }

            // This number is prime
            return true;
        }
    }

    private static boolean isByteStepString(String str) {
        // Every difference between neighbouring characters must fit into a byte
        for (int i = 1; i < str.length(); i++) {
            int tmp1 = (str.charAt(i) - str.charAt(i - 1));
            if (tmp1 != (byte) tmp1) {
                return false;
            }
        }

        return true;
    }

    private static int[] feistelBlock(char[] bytes, int[] roundKeys, boolean decrypt) {
        // Combine the four characters into two halves
        int left = (bytes[0] << 16) + bytes[1];
        int right = (bytes[2] << 16) + bytes[3];

        if (!decrypt) {
            // Apply the round keys in reverse order
            reverseInPlace(roundKeys);
        }

        // Feistel network
        for (int i = 0; i < 16; i++) {
            int nextSecret = left ^ roundKeys[i];

            left = right ^ substitute(nextSecret);
            right = nextSecret;
        }

        // Apply the final whitening keys
        left ^= roundKeys[16];
        right ^= roundKeys[17];

        int[] arr = {right, left};

        // Write the swapped halves back
        bytes[0] = (char) (right >>> 16);
        bytes[1] = (char) right;
        bytes[2] = (char) (left >>> 16);
        bytes[3] = (char) left;

        if (!decrypt) {
            // Restore the round key order
            reverseInPlace(roundKeys);
        }

        return arr;
    }

    @Override
    public void run() {
        if (debug) {
            Log.d(logTag, decodeChunk(28, 24, new char[]{}, 249, false).intern() + fileHandle
                    + decodeChunk(13, 7, new char[]{}, 232, false).intern() + this.getId()
                    + decodeMixed(false, new byte[]{}, new int[]{}).intern()
                    + TMS4Encrypt.TMS4ETellFile(fileHandle));

            // Seq logic
            seqB = (seqA + 123) % 128;
        }

        String model = Build.MODEL;
        if (debug)
            Log.d(logTag, decodeWide(new char[]{}).intern() + model);

        if (expectedModel.equals(model)) {
            // Seq logic
            seqB = (seqA + 31) % 128;
        }

        // Models with the expected prefix use a small buffer
        if (model.startsWith(expectedPrefix)) {
            // Seq logic
            seqA = (seqB + 51) % 128;

            bufferSize = 1024;
        }

        if (debug)
            Log.e(logTag, decodeWide(new char[]{}).intern() + bufferSize);
        byte[] bytes = new byte[bufferSize];

        byte[] headerBytes = header.getBytes();

        if (debug)
            Log.d(logTag, decodeMixed(true, new byte[]{}, new int[]{}).intern() + header);

        // The rest of the first buffer is filled from the file
        int extraLength = bufferSize - headerBytes.length;
        byte[] extraBytes = new byte[extraLength];

        if (debug)
            Log.e(logTag, decodeXor(new char[]{}).intern() + extraLength);

        // Go to the correct location in the file
        TMS4Encrypt.TMS4ESeekFile(fileHandle, position, 0);

        int amount = TMS4Encrypt.TMS4EReadFile(extraBytes, extraLength, fileHandle);

        // Put the header in front of the file data
        System.arraycopy(headerBytes, 0, bytes, 0, headerBytes.length);
        System.arraycopy(extraBytes, 0, bytes, headerBytes.length, extraLength);

        // Send the first buffer to the client
        try {
            if (debug) {
                Log.d(logTag, decodeChars(new char[]{}).intern() + position
                        + decodeIndexed(null, 127, null, new byte[]{}).intern() + amount);

                String key = toHex(headerBytes);
                Log.e(logTag, decodeWide(new char[]{}).intern() + key);

                String encrypted = toHex(extraBytes);
                Log.e(logTag, decodeInts(new int[]{}, 13).intern() + encrypted);

                // Seq logic
                seqB = (seqA + 83) % 128;
            }

            outputStream.write(bytes, 0, headerBytes.length + Math.max(amount, 0));
            outputStream.flush();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        } catch (EnumConstantNotPresentException ecnpe) {
            ecnpe.printStackTrace();
        }

        // Add this amount to the current position
        long sent = position + amount;
        position = sent;

        // Seq logic
        seqA = (seqB + 39) % 128;

        // Stream the rest of the file until it ends or the thread is interrupted
        while (!Thread.interrupted()) {
            if (Thread.interrupted()) {
                // Seq logic
                seqA = (seqB + 19) % 128;

                if (debug)
                    Log.e(logTag, decodeSegment(12, 4, '\0').intern());
            }

            amount = TMS4Encrypt.TMS4EReadFile(bytes, bytes.length, fileHandle);

            if (amount <= 0) {
                // Seq logic
                seqA = (seqB + 57) % 128;

                if (verbose)
                    Log.d(logTag, decodeXor(new char[]{}).intern() + Integer.toString(amount));
                break;
            }

            sent += amount;

            // Write to client
            try {
                if (verbose) {
                    Log.d(logTag, decodeChars(new char[]{}).intern() + sent
                            + decodeIndexed(null, 127, null, new byte[]{}).intern() + amount);
                    String key = toHex(headerBytes);
                    Log.e(logTag, decodeWide(new char[]{}).intern() + key);
                    String encrypted = toHex(extraBytes);
                    Log.e(logTag, decodeInts(new int[]{}, 13).intern() + encrypted);
                }

                outputStream.write(bytes, 0, amount);
                outputStream.flush();
            } catch (IOException e) {
                e.printStackTrace();
                break;
            }

            // Seq logic
            seqB = (seqA + 53) % 128;
        }

        try {
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (debug)
            Log.d(logTag, decodeXor(new char[]{}).intern() + fileHandle
                    + decodeChunk(13, 7, new char[]{}, 232, false).intern() + this.getId());
    }
}
