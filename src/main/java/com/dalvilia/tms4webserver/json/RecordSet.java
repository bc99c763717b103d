/*
 * Turns a count and a list of Record objects into a JSON text: the count goes at the top level and
 * each record becomes an object with its uuid, user id, seller id and seller content id, collected
 * in one array. Every key passed to put is computed at runtime by one of the private static
 * routines, which rebuild text from char arrays using the static constants through XOR, modular
 * arithmetic, rotation, reversal, reordering and sixteen add-shift-XOR rounds. Those routines also
 * advance the static counters stateA and stateB, which all instances and threads share.
 */
package com.dalvilia.tms4webserver.json;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringHelper;

/**
 * Setters return this so calls can be chained; records should be set before toJson, which iterates
 * it.
 */
public class RecordSet {

    /**
     * permuteLow and unpermute test its bits to choose positions, and decryptKey folds its low 16
     * bits, multiplied by the index, into each char.
     */
    private static long seed = -3211223185704596499L;
    /**
     * mask, keyA, shift and keyB are the four round constants that decodeName passes to
     * decipherBlock.
     */
    private static char mask = 0x7E9C;
    private static final char salt = 0x9E37;
    /**
     * decodeText subtracts this from every char.
     */
    private static int rounds = 4;
    /**
     * Round count for encipherBlock and decipherBlock.
     */
    private static final int blockSize = 16;
    private static char keyA = 0x0F9E;
    private static char keyB = 0x2FAC;
    private static final char keyC = 0x7FCE;
    /**
     * keyMix, tagCode and keyD are XORed into every output char of decipherBytes.
     */
    private static long keyMix = 0L;
    private static char shift = 9;
    private static final char maxChar = 0xFFFF;
    private static char keyD = 0x8798;
    private static int tagCode = 0;
    /**
     * decodeSegment copies its input from this array, starting at parameters[0].
     */
    private static char[] table = { };
    /**
     * stateA and stateB stay in 0..127 because every update is taken mod 128.
     */
    private static int stateB = 0;
    private static int stateA = 1;

    /**
     * permuteLow moves four chars to the front as the key, and the rest are data. Each data char
     * is XORed with secretKey[index % 4], so index 5 uses secretKey[1]. The result has
     * encoded.length - 4 chars.
     */
    private static String decryptKey(char[] encoded) {
        char[] arrangement = permuteLow(seed, encoded);
        char[] secretKey = Arrays.copyOfRange(arrangement, 0, 4);
        char[] data = Arrays.copyOfRange(arrangement, 4, arrangement.length);
        int i = (stateA + 65) % 128;
        stateB = i % 2 == 0 ? i : i;
        for (int index = 0; index < data.length; index += 1) {
            stateA = ((stateB + 91) % 128) % 2 == 0 ? (stateB + 91) % 128 : (stateB + 91) % 128;
            // index * seed is a long, so the XOR is done in long and the cast keeps only its low
            // 16 bits.
            data[index] = (char) (data[index] ^ secretKey[index % 4] ^ index * seed);
            stateB = ((stateA + 87) % 128) % 2 == 1 ? (stateA + 87) % 128 : (stateA + 87) % 128;
        }
        return new String(data);
    }

	/**
	 * One multiply-with-carry step. hashState[p % 4] * 32718 + wordBlock[(p + 2) % 4], taken mod
	 * 65535, becomes the new hashState[(p + 3) % 4]. The quotient of the same form built from
	 * hashState[(p + 3) % 4] goes to wordBlock[(p + 3) % 4].
	 */
	private static void mixBlock(char[] hashState, char[] wordBlock, int position) {
	    char computedWord = (char) ((hashState[position % 4] * 32718 + wordBlock[(position + 2) % 4]) % 65535);
	    wordBlock[(position + 3) % 4] = (char) ((hashState[(position + 3) % 4] * 32718 + wordBlock[(position + 2) % 4]) / 65535);
	    // Stored last because the line above must still read the old hashState[(position + 3) %
	    // 4].
	    hashState[(position + 3) % 4] = computedWord;
	}

	/**
	 * Splits a long into four 16-bit chars, lowest first, so 0x0004000300020001L gives {1, 2, 3,
	 * 4}.
	 */
	private static char[] expandKey(long keyValue) {
	    char[] keyChars = new char[4];
	    for (int index = 0; index < 4; index++) {
	        keyChars[index] = (char) (keyValue >> (index << 4));
	    }
	    return keyChars;
	}

	/**
	 * Char i goes to the four front slots when bit i of seedValue is set and room remains,
	 * otherwise to the tail from slot 4. Once the tail is full, the rest go to the front. With low
	 * bits 101 and "abcdef", the result is "acefbd". Shifting a long uses i mod 64.
	 */
	private static char[] permuteLow(long seedValue, char[] chars) {
	    int length = chars.length;
	    char[] swapped = new char[length];
	    int index1 = 0;
	    int index2 = 4;
	    for (int i = 0; i < chars.length; i++) {
	        if (((seedValue >>> i) & 1) == 1 && index1 < 4 || index2 >= length) {
	            swapped[index1] = chars[i];
	            index1++;
	        } else {
	            swapped[index2] = chars[i];
	            index2++;
	        }
	    }
	    return swapped;
	}

	/**
	 * Inverse of permuteLow. When originalChars holds its four front chars and scrambledChars its
	 * tail, the same bit test puts each char back at position i.
	 */
	private static char[] unpermute(char[] originalChars, long seedValue, char[] scrambledChars) {
	    int totalLength = scrambledChars.length + 4;
	    char[] result = new char[totalLength];
	    int index1 = 0;
	    int index2 = 0;
	    for (int i = 0; i < totalLength; i++) {
	        if (((seedValue >>> i) & 1) == 1 && index1 < 4 || index2 >= scrambledChars.length) {
	            result[i] = originalChars[index1];
	            index1++;
	        } else {
	            result[i] = scrambledChars[index2];
	            index2++;
	        }
	    }
	    return result;
	}

	/**
	 * Each of the first length chars of primaryBlock is raised by c - rounds, wrapping mod 65536.
	 * With toJson's c = 113, each char rises by 109. The block is then rotated by d when d > 0 and
	 * reversed when secondaryBlock is set.
	 */
	private static String decodeText(int length, int d, char[] primaryBlock, int c, boolean secondaryBlock) {
	    char[] initialBlock = new char[length];
	    for (int index = 0; index < length; index++) {
	        initialBlock[index] = (char) (primaryBlock[index] + c);
	        initialBlock[index] -= rounds;
	        stateA = (stateB + 17) % 128;
	    }

	    // rotate the block by d characters
	    if (d > 0) {
	        char[] slideShiftedBlock = Arrays.copyOfRange(initialBlock, 0, d);
	        StringHelper.copyCharRanges(length, d, Arrays.copyOfRange(initialBlock, d, length), 0, initialBlock, 0, slideShiftedBlock, 0, initialBlock, d);
	        stateB = (stateA + 67) % 128;
	    }

	    if (secondaryBlock) {
	        if (d <= 0 || stateB % 2 == 0) {
	            stateA = (stateB + 57) % 128;
	        }

	        char[] reversedBlock = new char[length];
	        for (int index = 0; index < length; index++) {
	            stateB = (stateA + 35) % 128;
	            reversedBlock[index] = initialBlock[length - index - 1];
	        }
	        stateA = (stateB + 11) % 128;
	        initialBlock = reversedBlock;
	    }
	    return new String(initialBlock);
	}

	/**
	 * parameters holds {start in table, length, amount subtracted, rotation}. The steps run in
	 * order: copy, optional running difference, rotation, optional reversal when flag is set,
	 * subtraction.
	 */
	private static String decodeSegment(boolean flag, byte[] instructions, int[] parameters) {
	    int index = parameters[0];
	    int halfLength = parameters[1];
	    int fillValue = parameters[2];
	    int totalLength = parameters[3];
	    char[] primaryBuffer = new char[halfLength];
	    char[] introBuffer;
	    char[] resultBuffer;
	    // table must hold index + halfLength chars, or arraycopy throws IndexOutOfBoundsException.
	    System.arraycopy(table, index, primaryBuffer, 0, halfLength);
	    if (instructions != null) {
	        resultBuffer = new char[halfLength];
	        char previousValue = 0;
	        for (int i = 0; i < halfLength; i++) {
	            if (instructions[i] == 1) {
	                stateB = (stateA + 121) % 128;
	                // Each output is 2 * input + bit - previous output, and instructions needs
	                // halfLength entries. Inputs {3, 5} with bits {1, 0} give 7, then 10 - 7 = 3.
	                resultBuffer[i] = (char) ((primaryBuffer[i] << 1) + 1 - previousValue);
	            } else {
	                resultBuffer[i] = (char) ((primaryBuffer[i] << 1) - previousValue);
	                stateB = (stateA + 61) % 128;
	            }
	            previousValue = resultBuffer[i];
	        }
	        stateA = (stateB + 119) % 128;
	    } else {
	        resultBuffer = primaryBuffer;
	    }
	    // rotate the buffer by totalLength characters
	    if (totalLength > 0) {
	        stateA = (stateB + 7) % 128;
	        introBuffer = Arrays.copyOfRange(resultBuffer, 0, totalLength);
	        StringHelper.copyCharRanges(
	            halfLength, totalLength, Arrays.copyOfRange(resultBuffer, totalLength,
	            halfLength), 0, resultBuffer, 0, introBuffer, 0, resultBuffer, totalLength
	        );
	    }
	    if (flag) {
	        stateB = (stateA + 29) % 128;
	        stateB = (stateA + 65) % 128;
	        char[] combinedBuffer = new char[halfLength];
	        for (int j = 0; j < halfLength; j++) {
	            combinedBuffer[j] = resultBuffer[halfLength - j - 1];
	        }
	        stateA = (stateB + 3) % 128;
	        resultBuffer = combinedBuffer;
	    }
	    if (fillValue > 0) {
	        stateA = (stateB + 45) % 128;
	        for (int i = 0; i < halfLength; i++) {
	            stateB = (stateA + 115) % 128;
	            resultBuffer[i] -= fillValue;
	            stateB = (stateA + 49) % 128;
	        }
	    }
	    return new String(resultBuffer);
	}

	/**
	 * Deciphers input two chars at a time, so its length must be even, or input[i + 1] overruns.
	 */
	private static String decodeName(char[] input) {
	    char[] resultBuffer = new char[input.length];
	    char[] temp = new char[2];
	    stateB = (stateA + 109) % 128;
	    for (int i = 0; i < input.length; i += 2) {
	        stateA = (stateB + 29) % 128;
	        temp[0] = input[i];
	        int secondIndex = i + 1;
	        temp[1] = input[secondIndex];
	        decipherBlock(temp, mask, keyA, shift, keyB);
	        resultBuffer[i] = temp[0];
	        resultBuffer[secondIndex] = temp[1];
	    }
	    // the first decoded character holds the text length
	    int length = resultBuffer[0];
	    int plusIndex = 1 + length;
	    // copyOfRange pads with '\0' when the stored length runs past the buffer.
	    return new String(Arrays.copyOfRange(resultBuffer, 1, plusIndex));
	}

	/**
	 * Sixteen add-shift-XOR rounds on a two-char block, with a running sum that grows by 40503 mod
	 * 65536. val1 and val2 key the first char, and val3 and val4 key the second.
	 */
	private static void encipherBlock(char[] hashState, char val1, char val2, char val3, char val4) {
	    char identifier = 0;
	    for (int counter = 0; counter < blockSize; counter++) {
	        identifier += 40503;
	        hashState[0] += ((hashState[1] << 4) + val1) ^ (hashState[1] + identifier) ^ ((hashState[1] >>> 5) + val2);
	        hashState[1] += ((hashState[0] << 4) + val3) ^ (hashState[0] + identifier) ^ ((hashState[0] >>> 5) + val4);
	    }
	}

	/**
	 * cipherBlock and hashState each need four slots because mixBlock indexes them mod 4.
	 * wordSequence is overwritten in place and returned as a String.
	 */
	private static String decipherBytes(int offset, char hashKey, char[] hashState, char[] wordSequence, char[] cipherBlock) {
	    cipherBlock[0] ^= hashKey;
	    hashState[2] += (char) offset;
	    for (int index = 0; index < wordSequence.length; index++) {
	        stateB = (stateA + 37) % 128;
	        // The arguments are in swapped roles, so slot (index + 3) % 4 of cipherBlock holds the
	        // fresh remainder XORed just below.
	        mixBlock(cipherBlock, hashState, index);
	        wordSequence[index] = (char) (wordSequence[index] ^ cipherBlock[(index + 3) % 4] ^ keyMix ^ tagCode ^ keyD);
	    }
	    return new String(wordSequence);
	}

	/**
	 * Undoes encipherBlock. It starts the sum at its final value, 40503 * 16 truncated to char,
	 * and reverses each round's two updates in opposite order. Char arithmetic wraps the same way
	 * both ways.
	 */
	private static void decipherBlock(char[] hashState, char val1, char val2, char val3, char val4) {
	    char identifier = (char) (40503 * blockSize);
	    for (int counter = 0; counter < blockSize; counter += 1) {
	        hashState[1] -= ((hashState[0] << 4) + val3) ^ (hashState[0] + identifier) ^ ((hashState[0] >>> 5) + val4);
	        hashState[0] -= ((hashState[1] << 4) + val1) ^ (hashState[1] + identifier) ^ ((hashState[1] >>> 5) + val2);
	        identifier -= 40503;
	    }
	}

	/**
	 * Same split as expandKey: char i takes bits 16i to 16i + 15.
	 */
	private static char[] expandSeed(long seedValue) {
	    char[] keyChars = new char[4];
	    for (int i = 0; i < 4; i += 1) {
	        keyChars[i] = (char) (seedValue >> (i << 4));
	    }
	    return keyChars;
	}

    /**
     * Raw list; toJson casts each element to Record, so any other element type throws
     * ClassCastException.
     */
    private List records;

    /**
     * Stored as given; nothing checks it against the size of records.
     */
    private int count;

    public List getRecords() {
        return records;
    }

    public RecordSet setRecords(List records) {
        this.records = records;
        return this;
    }

    /**
     * Writes the count first, then one object per record, then the array under its own key.
     */
    public String toJson() {
        JSONObject json = new JSONObject();

        try {
			json.put(decryptKey(new char[] { }).intern(), getCount());

			JSONArray recordsArray = new JSONArray();
			for(Iterator i = getRecords().iterator(); i.hasNext(); ) {
				Record record = (Record) i.next();

				JSONObject recordJson = new JSONObject();
				recordJson.put(decodeText(4, 1, new char[] { }, 113, false).intern(), record.getUuid());
				recordJson.put(decodeName(new char[] { }).intern(), record.getUserId());
				recordJson.put(decipherBytes(0, '\u690A', new char[] { }, new char[] { }, new char[] { }).intern(), record.getSellerId());
				recordJson.put(decryptKey(new char[] { }).intern(), record.getSellerContentId());
				recordsArray.put(recordJson);
			}
			json.put(decodeSegment(true, new byte[] { }, new int[] { }).intern(), recordsArray);

        } catch (JSONException e) {
            e.printStackTrace();
            // Any JSONException ends the call with an empty string instead of propagating.
            return "";
        }

        return json.toString();
    }

    public int getCount() {
        return count;
    }

    public RecordSet setCount(int count) {
        this.count = count;
        return this;
    }
}
