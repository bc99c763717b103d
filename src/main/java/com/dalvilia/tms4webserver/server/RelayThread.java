/*
 * Relays a remote HTTP or HTTPS resource to a client stream on its own thread. configure supplies
 * a session number and URL; run then opens the URL, puts the inherited header bytes in front of
 * the first chunk read, and keeps copying chunks into the inherited outputStream until the remote
 * side ends or a copy fails. When the configured URL ends with a particular suffix, each chunk of
 * remote bytes is passed to TMS4Encrypt with a running counter that starts at the session number
 * and grows by the bytes relayed. The header name, request method, log tag and most messages are
 * built at run time by the private static decoders below, which read the static tables and keys
 * declared as fields.
 */
package com.dalvilia.tms4webserver.server;

import android.util.Log;

import com.dalvilia.tms4encrypt.TMS4Encrypt;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;

import javax.net.ssl.HttpsURLConnection;

import unnamed.SubstitutionBoxes;
import unnamed.StringHelper;

public class RelayThread extends StreamServer {

    /**
     * Tag for every Log.e call in this class, built once per instance by decodeWithTables from the
     * static charTable.
     */
    private String logTag = decodeWithTables(null, 127, null, new byte[]{}).intern();
	/**
	 * Set by configure; sent inside a request header value and used as the starting value of the
	 * counter handed to TMS4Encrypt.
	 */
	private long sessionId;
	/**
	 * Set by configure and dereferenced by run at the suffix tests, so configure has to be called
	 * before the thread starts.
	 */
	private String url;
    private static boolean flagN = true;
    private static char charKeyU = '\u8ea6';
    /**
     * Source characters for decodeCharString, which reads a slice starting at the caller's offset.
     */
    private static char[] charBufferW = new char[0];
    private static final char charKeyP = '\u9e37';
    private static int baseB = 1193690014;
    private static short[] shortTable;
    private static boolean flagM = true;
    /**
     * Round count shared by encryptBlock and feistelBlock; feistelBlock also reads keys[rounds]
     * and keys[rounds + 1], so its key array needs at least 18 entries.
     */
    private static final int rounds = 16;
    /**
     * Lookup table for decodeWithTables, indexed by an element plus or minus a shift; offsetK is
     * subtracted from each entry read.
     */
    private static char[] charTable = new char[0];
    private static char charMaskS = 0x0;
    private static int stateQ = 0;
    private static char charKeyX = '\u5e00';
    /**
     * decodeBytesString reads this table whenever it is non-null and falls back to shortTable only
     * when it is null.
     */
    private static byte[] byteTable = new byte[0];
    private static int offsetA = 56;
    /**
     * Grid read by decodeStringFrom; it needs charKeyH squared (36) entries for every cell index
     * to exist.
     */
    private static char[] charTableF = new char[0];
    private static final char charKeyJ = '\u7fce';
    private static long longKeyD = 6303657339887951159L;
    private static int xorPad = 0x0;
    /**
     * Key array for the Feistel decoding in intsToString, which clones it for each call.
     */
    private static int[] intTable = new int[0];
    private static char charKeyV = '\ua917';
    private static long longKeyK = -90164742660117609L;
    private static long longKeyZ = 3542369645955615135L;
    /**
     * Gates the diagnostic Log.e calls; stack traces from the URL and connection steps are logged
     * regardless.
     */
    private boolean logEnabled = true;
    private static int offsetM = 0x33;
    private static int stateT = 0x1;
    private boolean failed = false;
    /**
     * Source characters for decodeHelper, sliced by the offset and length in its params.
     */
    private static char[] charBuffer = new char[0];
    private static char charKeyS = '\u5c4a';
    private static long longKeyL = -7008359035355655095L;
    private static int offsetG = -1209544693;
    private static int offsetK = 0xfd;
    /**
     * Grid width for decodeStringFrom: a char value maps to row value / 6 and column value % 6.
     */
    private static char charKeyH = 0x6;
    private static final char charMaskN = 0xffff;
    private long lengthLimit;
	
	/**
	 * Only forwards its arguments to StreamServer; configure has to be called separately before
	 * run.
	 */
	public RelayThread(long id, long len, String name,
			OutputStream outputStream) {
		super(id, len, name, outputStream);
	}

	public void configure(long sessionId, String url) {
		this.sessionId = sessionId;
		this.url = url;
	}

	public void setLengthLimit(long lengthLimit) {
		this.lengthLimit = lengthLimit;
	}

	@Override
	public void run() {

		if (logEnabled) Log.e(logTag, decodeStrings(new char[0]).intern() + bufferSize);

		// Holds the header plus the first chunk for the initial write, then is reused for every
		// later chunk.
		byte[] buffer = new byte[bufferSize];
		
		// TODO: getBytes(): The behavior of this method when this string cannot be encoded in the default charset is unspecified. 
		byte[] myRequest = header.getBytes();
		
		// The first remote read is limited to the room the header leaves in one buffer, so header
		// and first chunk fit in a single write; a header longer than bufferSize makes this size
		// negative and the allocation throws NegativeArraySizeException.
		byte[] actualRequest = new byte[bufferSize - myRequest.length];

		if (logEnabled) Log.e(logTag, decodeHelper(false, new byte[0], new int[0]).intern() + url);
		String encodedUrl = "";
		URL urlObject = null;
		try {
            encodedUrl = url;
            // The URL is split after the last occurrence of a decoded separator: prefix keeps
            // everything up to and including it, and only the remainder is URL-encoded. If the
            // separator is absent, lastIndexOf returns -1, so prefix is empty and the whole URL is
            // encoded.
            int lastIndex = encodedUrl.lastIndexOf(decodeHelper(false, new byte[0], new int[0])
                    .intern());
            String fileName = encodedUrl.substring(lastIndex + 1, encodedUrl.length());
            String prefix = encodedUrl.substring(0, encodedUrl.lastIndexOf(decodeHelper(false, new byte[0], new int[0]).intern()) + 1);

            // URLEncoder uses a decoded charset name; the encoded name then goes through three
            // replace passes, each swapping one decoded string for another, before being joined
            // back onto the prefix.
            encodedUrl = prefix + URLEncoder.encode(fileName, decodeCharString(5, 0, '\0').intern())
                            .replace(decodeXorString(new char[0]).intern(), intsToString(new int[0], 3).intern())
                            .replace(decodeBytesString((byte) 28, (short) 0, 1209544735, -1193690014, -57).intern(), decodeStringFrom((byte) 15, new char[0], 3).intern())
                            .replace(decodeBytesString((byte) -17, (short) 0, 1209544730, -1193690013, -57).intern(), decodeBytesString((byte) 105, (short) 0, 1209544819, -1193690010, -57).intern());


            // If this throws, urlObject stays null while encodedUrl already holds the joined
            // string; a failed URLEncoder call instead leaves encodedUrl equal to the raw url. A
            // null urlObject matters only on the non-HTTPS branch below, where the resulting
            // NullPointerException is caught.
            urlObject = new URL(encodedUrl);
            int urlStep = stateT + 59;
            stateQ = urlStep % 128;
            int urlParity = urlStep % 2;
			
		} catch (MalformedURLException e) {
            // The stack trace is rendered into a string so it can go through Log.e under logTag;
            // execution then continues to the connection step.
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter  = new PrintWriter(stringWriter);
            e.printStackTrace(printWriter);
            String s = stringWriter.toString();//Stack Trace
            Log.e(logTag, s);// send the error to Log
			
		} catch (UnsupportedEncodingException e) {
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter  = new PrintWriter(stringWriter);
            e.printStackTrace(printWriter);
            String s = stringWriter.toString();//Stack Trace
            Log.e(logTag, s);// send the error to Log
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (EnumConstantNotPresentException e) {
            e.printStackTrace();
        }

		InputStream inputStream = null;
		
		try {
			// The connection type depends on whether the encoded URL starts with a decoded prefix:
			// matching URLs go through HttpsConnector.openConnection2 with the encoded string, all
			// others through urlObject.
			if (encodedUrl.startsWith(decodeWithTables(null, 127, null, new byte[]{}).intern())) {
				HttpsURLConnection connection = new HttpsConnector().openConnection2(encodedUrl, 10000, 10000);
		        // Both branches set the same header name, value and request method; the value
		        // wraps the decimal session number between two decoded strings.
		        connection.setRequestProperty(decodeXorLong(new char[0]).intern(), decodeCharString(6, 5, '\0').intern() + Long.toString(sessionId) + decodeCharString(1, 11, '\u84c2').intern());
		        connection.setRequestMethod(intsToString(new int[0], 3).intern());
		        connection.connect();
				inputStream = connection.getInputStream();
			}
			else {
				HttpURLConnection connection = (HttpURLConnection) urlObject.openConnection();
				connection.setRequestProperty(decodeXorLong(new char[0]).intern(), decodeCharString(6, 5, '\0').intern() + Long.toString(sessionId) + decodeCharString(1, 11, '\u84c2').intern());
				connection.setRequestMethod(intsToString(new int[0], 3).intern());
				connection.connect();
				inputStream = connection.getInputStream();
			}
		} catch (IOException | NullPointerException e) {
            // Any connection failure, including a null urlObject, closes the client stream and
            // returns without reaching the relay loop.
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter  = new PrintWriter(stringWriter);
            e.printStackTrace(printWriter);
            String s = stringWriter.toString();//Stack Trace
            Log.e(logTag, s);// send the error to Log
			// without a connection there is nothing to relay: the client's stream is closed
			try {
				outputStream.close();
			} catch (IOException closeError) {
				closeError.printStackTrace();
			}
			return;
		}
		if (logEnabled) Log.e(logTag, decodeChars(19, 10, new char[0], 141, false).intern() + Long.toString(sessionId));

		int count = 0;
		long sessionIdLong;
		try {
			// InputStream.read returns -1 at end of stream; clamping to 0 keeps the later
			// arraycopy and write lengths valid, so an empty remote body still sends the header
			// alone. A single read may return fewer bytes than the array holds, and whatever it
			// returns is treated as the first chunk.
			count = Math.max(inputStream.read(actualRequest), 0);
			if (logEnabled) {
				Log.e(logTag, decodeXorString(new char[0]).intern() + count);
				int readStep = stateT + 75;
				stateQ = readStep % 128;
				int readParity = readStep % 2;
			}
			if (logEnabled) Log.e(logTag, decodeChars(69, 7, new char[0], 143, true).intern() + bufferSize + decodeBytesString((byte) -29, (short) 0, 1209544725, -1193690009, -57).intern() + myRequest.length + decodeStrings(new char[0]).intern() + actualRequest.length);
            int sizeStep = stateQ + 55;
            stateT = sizeStep % 128;
            int sizeParity = sizeStep % 2;
		}
		catch (IOException e) {
            // A failed first read leaves count at 0, so only the header is written below.
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter  = new PrintWriter(stringWriter);
            e.printStackTrace(printWriter);
            String s = stringWriter.toString();//Stack Trace
            Log.e(logTag, s);// send the error to Log
		}

if (logEnabled) {
String s = toHex(myRequest);
Log.e(logTag, decodeCharString(19, 12, '\udc68').intern() + s);
s = toHex(actualRequest);
Log.e(logTag, decodeHelper(false, new byte[0], new int[0]).intern() + s);
} 
			
// Only remote bytes are passed to TMS4Encrypt, never the header, and the call receives the counter
// before it is advanced, so the first chunk gets sessionId itself.
sessionIdLong = sessionId;
// The test uses the configured url, not the encoded one, against a decoded suffix; the same test
// is repeated for every chunk in the loop.
if (url.endsWith(decodeCharString(4, 31, '\u3c2d').intern())){
TMS4Encrypt.TMS4EEncryptContext(actualRequest, count, sessionIdLong, contextKey);
            int encryptStep = stateT + 63;
            stateQ = encryptStep % 128;
            int encryptParity = encryptStep % 2;
}
            			// Example: sessionId 1000 and a first chunk of 300 bytes give 1000 for the
            			// first call and 1300 for the next chunk.
            			sessionIdLong += count;
			
if (logEnabled) {
Log.e(logTag, decodeWithTables(null, 127, null, new byte[]{}).intern() + Long.toString(contextKey) + decodeWithTables(null, 127, null, new byte[]{}).intern() + sessionIdLong + decodeHelper(false, new byte[0], new int[0]).intern() + count + decodeWithKeys(-441873911, '\uca93', new char[0], new char[0], new char[0]).intern() + myRequest.length);
}

		if (logEnabled) {
			Log.e(logTag, decodeStrings(new char[0]).intern() + header);
			int headerStep = stateQ + 39;
			stateT = headerStep % 128;
			int headerParity = headerStep % 2;
		}

// The header occupies the start of buffer and the first chunk follows directly; only count bytes
// of actualRequest are copied, so its unused tail is not sent.
System.arraycopy(myRequest, 0, buffer, 0, myRequest.length);
System.arraycopy(actualRequest, 0, buffer, myRequest.length, count);
            try {
                if (logEnabled) {
                    String s = toHex(myRequest);
                    Log.e(logTag, decodeChars(18, 2, new char[0], 139, true).intern() + s);
                    s = toHex(actualRequest);
                    Log.e(logTag, decodeHelper(false, new byte[0], new int[0]).intern() + s);
                    int hexStep = stateQ + 55;
                    stateT = hexStep % 128;
                    int hexParity = hexStep % 2;
                }
                outputStream.write(buffer, 0, myRequest.length + count);
                outputStream.flush();
            }
            catch (IOException e) {
                // A failed initial write is only logged; the loop still runs and stops on its own
                // read or write error.
                if (logEnabled) Log.e(logTag, decodeXorString(new char[0]).intern());
                e.printStackTrace();
            }

		// Read bytes from server and send to client
		while (!Thread.interrupted()) {
		try {
			// Thread.interrupted() is checked only between reads and clears the interrupt flag.
			// Each later read may fill the whole buffer, since the header is sent only once.
			count = inputStream.read(buffer, 0, buffer.length);
            int loopReadStep = stateQ + 75;
            stateT = loopReadStep % 128;
            int loopReadParity = loopReadStep % 2;
		} catch (IOException e) {
			if (logEnabled) Log.e(logTag, decodeXorString(new char[0]).intern());
			e.printStackTrace();
			break;
		}
			// -1 (end of stream) and 0 both end the relay.
			if (count <= 0) {
                if (failed) {
                    Log.e(logTag, decodeXorLong(new char[0]).intern() + Integer.toString(count));
                }
				break;
			}
if (url.endsWith(decodeCharString(4, 31, '\u3c2d').intern())) {
// Each chunk is transformed in place just before writing, with a counter equal to sessionId plus
// all bytes relayed before it.
TMS4Encrypt.TMS4EEncryptContext(buffer, count, sessionIdLong, contextKey);
                    int loopEncryptStep = stateT + 7;
                    stateQ = loopEncryptStep % 128;
                    int loopEncryptParity = loopEncryptStep % 2;
}
				try {
                    				sessionIdLong += count;
					outputStream.write(buffer, 0, count);
					outputStream.flush();
				} catch (IOException e) {
					// A client write failure stops the loop; the stream is still closed below.
					if (logEnabled) Log.e(logTag, decodeChars(46, 13, new char[0], 148, true).intern());
					e.printStackTrace();
					break;
				}
		}
		
		try {
			if (logEnabled) Log.e(logTag, decodeWithKeys(-495372064, '\0', new char[0], new char[0], new char[0]).intern());
			// Reached on every exit from the loop: interruption, end of remote data, or a read or
			// write error.
			outputStream.close();
		} catch (IOException e) {
			if (logEnabled) Log.e(logTag, decodeStringFrom((byte) 59, new char[0], 45).intern());
			e.printStackTrace();
		}
	
	}

    /**
     * Adds shift and subtracts offsetM from each of the first length chars of input, wrapping
     * modulo 65536; with shift 141 and offsetM 51, every char rises by 90. When split is positive,
     * result's tail and a copy of its head go to StringHelper.copyCharRanges, which writes into
     * result; reverse then flips the whole array. input must hold at least length chars.
     */
    private static String decodeChars(int length, int split, char[] input, int shift, boolean reverse) {
        char[] result = new char[length];
        for (int index = 0; index < length; index++) {
            result[index] = (char) (input[index] + shift);
            result[index] -= offsetM;
        }
        if (split > 0) {
            char[] head = Arrays.copyOfRange(result, 0, split);
            StringHelper.copyCharRanges(length, split, Arrays.copyOfRange(result, split, length), 0, result, 0, head, 0, result, split);
        }
        if (reverse) {
            char[] reversed = new char[length];
            for (int index = 0; index < reversed.length; index++) {
                reversed[index] = result[reversed.length
                        - index - 1];
            }
            result = reversed;
        }
        return new String(result);
    }

    /**
     * Appends one String.format result per byte, using a pattern from decodeWithKeys; the builder
     * is presized for two chars per byte.
     */
    private static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte byteChar : bytes) {
            builder.append(String.format(decodeWithKeys(0, '\u656e', new char[0], new char[0], new char[0]).intern(), byteChar));
        }
        return builder.toString();
    }

    /**
     * Runs input two chars at a time through encryptBlock with the four charKey values, which
     * undoes decryptBlock. The first recovered char is a length n, and chars 1 to n form the
     * result, so any padding after them is dropped. input needs an even length, or input[index +
     * 1] runs past its end.
     */
    private static String decodeStrings(char[] input) {
        char[] decoded = new char[input.length];
        char[] pair = new char[2];
        for (int index = 0; index < input.length; index += 2) {
            pair[0] = input[index];
            pair[1] = input[index + 1];
            encryptBlock(pair, charKeyS, charKeyV, charKeyX, charKeyU);
            decoded[index] = pair[0];
            decoded[index + 1] = pair[1];
        }
        // the first decoded char holds the string length
        char lenField = decoded[0];
        char[] text = Arrays.copyOfRange(decoded, 1, lenField + 1);
        return new String(text);
    }

    /**
     * Reverses in place by swapping mirrored pairs; the middle element of an odd-length array
     * stays put. feistelBlock calls this twice so a key array ends in its original order.
     */
    private static void reverseInts(int[] values) {
        for (int index = 0; index < values.length / 2; index++) {
            int swap = values[index];
            values[index] = values[values.length - index - 1];
            values[values.length - index - 1] = swap;
        }
    }

    private static boolean isPrime(int value) {
        value = Math.abs(value);
        if (value < 2) return false;
        if (value < 4) return true;
        for (int divisor = 2; (divisor < Math.sqrt(value) + 1); divisor++) {
            if (value % divisor == 0) return false;
        }
        return true;
    }

    private static char[] longToChars(long value) {
        char[] lenField = new char[4];
        for (int index = 0; index < 4; index++) {
            lenField[index] = (char) (value >> (index << 4));
        }
        return lenField;
    }

    /**
     * Scatters input into a result of the same length: an element goes to the next of slots 0-3
     * when its mask bit is set and those slots are not full, or when slots 4 onward are full;
     * otherwise it goes to the next slot from 4. Example with mask 0b0101 and five chars: the
     * result is elements 0, 2, 3, 4 then 1, since element 1 fills the only tail slot.
     */
    private static char[] shuffleChars(long mask, char[] input) {
        char[] result = new char[input.length];
        int headIndex = 0, tailIndex = 4;
        for (int index = 0; index < input.length; index++) {
            if (((mask >>> index & 0b1) == 0b1 && headIndex < 4) || tailIndex >= result.length) {
                result[headIndex] = input[index];
                headIndex++;
            } else {
                result[tailIndex] = input[index];
                tailIndex++;
            }
        }
        return result;
    }

    private static int mod(int value, int divisor) {
        return value % divisor;
    }

    private static int linear(int row, int column, int width) {
        return row * width + column;
    }

    /**
     * The first char is a seed and is not output; each later char at index i is XORed with i times
     * the seed and with longKeyD, then cut to its low 16 bits. The output is one char shorter than
     * input.
     */
    private static String decodeXorString(char[] input) {
        char first = input[0];
        char[] result = new char[input.length - 1];
        for (int index = 1; index < input.length; index++) {
            result[index - 1] = (char) (input[index] ^ (index * first) ^ longKeyD);
        }
        return new String(result);
    }

    /**
     * Has the structure of Blowfish: two 32-bit halves built from four chars, 16 rounds of XOR
     * with keys[round] and the S-box function feistelRound, then swapped halves whitened with
     * keys[16] and keys[17]. With forward false, the key array is reversed first, which runs the
     * inverse, and reversed back afterwards, so the caller's array ends as it began. Results are
     * written back into block and also returned as two ints.
     */
    private static int[] feistelBlock(char[] block, int[] keys,
                                      boolean forward) {
        int left = (block[0] << 16) + block[1];
        int right = (block[2] << 16) + block[3];
        if (!forward) reverseInts(keys);
        for (int round = 0; round < rounds; round++) {
            int mixed = left ^ keys[round];
            left = right ^ feistelRound(mixed);
            right = mixed;
        }
        int outRight = left ^ keys[rounds];
        int outLeft = right ^ keys[rounds + 1];
        int[] result = new int[] { outLeft, outRight };
        block[0] = (char) (outLeft >>> 16);
        block[1] = (char) outLeft;
        block[2] = (char) (outRight >>> 16);
        block[3] = (char) outRight;
        if (!forward) reverseInts(keys);
        return result;
    }

    private static int roundUpHalf(int value) {
        if (value % 2 == 0) {
            return value % 4 == 0 ? value / 2 : (value / 2) + 1;
        } else {
            return ((value / 2) + 1) % 2 == 0 ? (value / 2) + 1 : (
                    value / 2) + 2;
        }
    }

    /**
     * Steps one back modulo divisor for non-negative values, wrapping 0 to divisor - 1; with
     * divisor 6, 0 gives 5 and 3 gives 2.
     */
    private static int wrapDecrement(int value, int divisor) {
        return ((value + divisor) - 1) % divisor;
    }

    // The length is read from the tables when lengthSeed + offsetA is -1.
    private static String decodeBytesString(byte xorKey, short addend, int start, int tableOffset,
                                            int lengthSeed) {
        StringBuilder builder = new StringBuilder();
        // offsetA is 56, so callers passing lengthSeed -57 get -1 and take the length from the
        // table entry at baseB + tableOffset; any other seed uses lengthSeed + 56 directly.
        int length = lengthSeed + offsetA;
        boolean fromTable = length == -1;
        if (fromTable) {
            if (byteTable != null) {
                length = (byte) (byteTable[baseB + tableOffset] + offsetA);
            } else {
                length = (short) (shortTable[baseB + tableOffset] + offsetA);
            }
        }
        if (length > 0) {
            // Table entries are read backward from the last position for this string, starting one
            // further along when the length came from the table. The first char is start +
            // offsetG, and each later char adds (entry + addend) XOR xorKey to the previous one,
            // so the tables hold differences rather than chars.
            int index = tableOffset + length - 2 + baseB + (fromTable ? 1 : 0);
            char c = (char) (start + offsetG);
            builder.append(c);
            for (int position = 1; position < length; position++) {
                if (byteTable != null) {
                    c += (byte) (byteTable[index] + addend) ^ xorKey;
                } else {
                    c += (short) (shortTable[index] + addend) ^ xorKey;
                }
                index--;
                builder.append(c);
            }
        }
        return builder.toString();
    }

    /**
     * Maps each element, taken from the end backward, to its charTable entry minus offsetK: bytes
     * with +shift when flagN is set, otherwise chars with -shift when flagM is set, otherwise ints
     * with -shift. Only the array for the chosen branch is read, so the others may be null, as in
     * the calls in this class.
     */
    private static String decodeWithTables(char[] chars, int
            shift, int[] ints, byte[] bytes) {
        if (flagN) {
            char[] result = new char[bytes.length];
            for (int index = 0; index < result.length; index++) {
                result[index] = (char) (charTable[bytes[result.length
                        - 1 - index] + shift] - offsetK);
            }
            return new String(result);
        } else if (flagM) {
            char[] result = new char[chars.length];
            for (int index = 0; index < result.length; index++) {
                result[index] = (char) (charTable[chars[result.length
                        - 1 - index] - shift] - offsetK);
            }
            return new String(result);
        } else {
            char[] result = new char[ints.length];
            for (int index = 0; index < ints.length; index++) {
                result[index] = (char) (charTable[ints[ints.length
                        - 1 - index] - shift] - offsetK);
            }
            return new String(result);
        }
    }

    /**
     * A TEA-shaped mix on two 16-bit halves: sum starts at 0xE370, which is 16 × 0x9E37 truncated
     * to 16 bits. Each round subtracts the key-mixed value of the other half, block[1] first, then
     * steps sum down by 0x9E37. This replays decryptBlock's rounds backward, so with the same keys
     * it restores a block that decryptBlock produced.
     */
    private static void encryptBlock(char[] block, char key0, char key1,
                                     char key2, char key3) {
        char sum = 0xE370;
        for (int round = 0; round < rounds; round++) {
            block[1] -= (block[0] + sum) ^ ((block[0] << 4) + key2) ^
                    ((block[0] >>> 5) + key3);
            block[0] -= (block[1] + sum) ^ ((block[1] << 4) + key0) ^ (
                    (block[1] >>> 5) + key1);
            sum -= 0x9E37;
        }
    }

    private static int incrementMod(int value, int divisor) {
        return (value + 1) % divisor;
    }

    /**
     * Reads length chars of charBufferW starting at offset and XORs char i with the low 16 bits of
     * i × longKeyZ and mask; char 0 is XORed with mask alone.
     */
    private static String decodeCharString(int length, int offset, char
            mask) {
        char[] result = new char[length];
        for (int index = 0; index < result.length; index++) {
            result[index] = (char) (charBufferW[index + offset] ^ (
                    ((long) index * longKeyZ) ^ (long) mask));
        }
        return new String(result);
    }

    /**
     * params holds offset, length, subtract and split in that order, and charBuffer[offset, offset
     * + length) is the starting text. The steps run in a fixed order, bit expansion, split,
     * reversal, subtraction, and each works on the previous step's output.
     */
    private static String decodeHelper(boolean reverse, byte[] bits, int[] params) {
        int offset = params[0];
        int length = params[1];
        int subtract = params[2];
        int split = params[3];
        char[] result = new char[length];
        System.arraycopy(charBuffer, offset, result, 0,
                length);
        if (bits != null) {
            char[] decoded = new char[length];
            char previous = 0;
            // When bits is given, each char becomes twice the stored char plus its bit, minus the
            // previous output char. A stored 100 with bit 1 after an output of 150 gives 200 + 1 -
            // 150 = 51. bits needs at least length entries.
            for (int index = 0; index < length; index++) {
                char current = result[index];
                if (bits[index] == 1) {
                    decoded[index] = (char) ((current << 1) + 1 -
                            previous);
                } else {
                    decoded[index] = (char) ((current << 1) - previous);
                }
                previous = decoded[index];
            }
            result = decoded;
        }
        if (split > 0) {
            char[] head = Arrays.copyOfRange(result, 0, split);
            StringHelper.copyCharRanges(length, split,
                    Arrays.copyOfRange(result, split, length), 0, result, 0,
                    head, 0, result, split);
        }
        if (reverse) {
            char[] reversed = new char[length];
            for (int index = 0; index < reversed.length; index++) {
                reversed[index] = result[result.length -
                        index - 1];
            }
            result = reversed;
        }
        // Only a positive amount is subtracted; zero or a negative value leaves the chars
        // unchanged.
        if (subtract > 0) {
            for (int index = 0; index < length; index++) {
                result[index] -= params[2];
            }
        }
        return new String(result);
    }

    /**
     * shuffleChars pulls four key chars to the front, picked by the low bits of longKeyL. Each
     * remaining data char is XORed with key[i % 4] and the low 16 bits of i × longKeyL. The
     * argument needs at least four chars, or the key and data split cannot be made.
     */
    private static String decodeXorLong(char[] lenField) {
        char[] shuffled = shuffleChars(longKeyL, lenField);
        char[] key = Arrays.copyOfRange(shuffled, 0, 4);
        char[] data = Arrays.copyOfRange(shuffled, 4, shuffled.length);
        for (int index = 0; index < data.length; index++) {
            data[index] = (char) (data[index] ^ (
                    key[index % 4] ^ ((long) index * longKeyL)));
        }
        return new String(data);
    }

    /**
     * Each pair of ints becomes four chars, high half first, and runs backward through
     * feistelBlock with a copy of intTable, so the static array itself is never touched. The
     * result is cut to length chars, which drops padding in the last block. input needs an even
     * length, and intTable needs at least 18 entries.
     */
    private static String intsToString(int[] input, int length) {
        char[] block = new char[4];
        char[] result = new char[input.length << 1];
        int[] keys = intTable.clone();
        for (int index = 0; index < input.length; index += 2) {
            block[0] = ((char) (input[index] >>> 16));
            block[1] = ((char) input[index]);
            block[2] = ((char) (input[index + 1] >>> 16));
            block[3] = ((char) input[index + 1]);
            feistelBlock(block, keys, false);
            result[index << 1] = block[0];
            result[(index << 1) + 1] = block[1];
            result[(index << 1) + 2] = block[2];
            result[(index << 1) + 3] = block[3];
        }
        result = Arrays.copyOfRange(result, 0, length);
        return new String(result);
    }

    private static void decryptBlock(char[] block, char key0, char
            key1, char key2, char key3) {
        char sum = 0x0;
        for (int round = 0; round < rounds; round++) {
            sum += 0x9E37;
            block[0] += (block[1] + sum) ^ ((block[1] << 4) +
                    key0) ^
                    ((block[1] >>> 5) + key1);
            block[1] += (block[0] + sum) ^ ((block[0] << 4) +
                    key2) ^
                    ((block[0] >>> 5) + key3);
        }
    }

    /**
     * One multiply-with-carry step with multiplier 32718 and modulus 0xffff. The new value comes
     * from state[index % 4] and carry[(index + 2) % 4], the new carry is written to carry[(index +
     * 3) % 4] from the old state in that slot, and the value then replaces state[(index + 3) % 4].
     * Both arrays need four entries.
     */
    private static void mixChars(char[] state, char[] carry, int
            index) {
        int multiplier = 32718;
        int carryIndex = (index + 2) % 4;
        int targetIndex = (index + 3) % 4;
        char value = (char) ((
                (multiplier * state[index % 4] + carry[carryIndex]) % 0xffff));
        carry[targetIndex] =
                (char) ((multiplier * state[targetIndex] + carry[carryIndex]) /
                        0xffff);
        state[targetIndex] = value;
    }

    private static char[] longToCharQuad(long value) {
        char[] lenField = new char[4];
        for (int index = 0; index < 4; index++) {
            lenField[index] = (char) (value >> (index << 4));
        }
        return lenField;
    }

    /**
     * Blowfish-style F function: the four bytes of value, high to low, index S-boxes 0 to 3 of
     * SubstitutionBoxes.DEFAULT and are combined as ((s0 + s1) ^ s2) + s3, with int overflow
     * wrapping.
     */
    private static int feistelRound(int value) {
        int[][] sBoxes
                = SubstitutionBoxes.DEFAULT.tables;
        int mask = 0xff;
        return ((sBoxes[0][value >>> 24] + sBoxes[1][(value >>> 0x10) &
                mask]) ^
                sBoxes[2][(value >>> 8) & mask]) + sBoxes[3][value & mask];
    }

    private static int quotient(int value, int divisor) {
        return value / divisor;
    }

    /**
     * Playfair-style digraph decoding over charTableF laid out as a 6 × 6 grid, the width being
     * charKeyH, with each char's numeric value taken as its cell. An odd trailing char and any
     * pair of equal chars are only shifted down by shift; other pairs are decoded by grid
     * position.
     */
    private static String decodeStringFrom(byte shift,
                                           char[] input, int length) {
        char[] table = charTableF;
        char width = charKeyH;
        char[] result = new char[length];
        if (length % 2 != 0) {
            // --length runs before input[length] is read, so both sides use the last index, and
            // the pair loop then covers only the even part.
            result[--length] = (char) (input[length] - shift);
        }
        if (length > 1) {
            for (int index = 0; index < length; index += 2) {
                char first = input[index];
                char second = input[index + 1];
                if (first == second) {
                    result[index] = (char) (first - shift);
                    result[index + 1] = (char) (second - shift);
                    continue;
                }
                int firstRow = quotient(first, width), firstColumn =
                        mod(first, width), secondRow =
                        quotient(second, width), secondColumn =
                        mod(second, width);
                // Same column: both take the cell one row up, wrapping row 0 to row 5. Example: 14
                // and 20 sit in rows 2 and 3 of column 2, so the outputs are table[8] and
                // table[14].
                if (firstColumn == secondColumn) {
                    int firstIndex =
                            linear(wrapDecrement(firstRow, width), firstColumn
                                    , width), secondIndex = linear(
                            wrapDecrement(secondRow, width), secondColumn,
                            width);
                    result[index] = table[firstIndex];
                    result[index + 1] = table[secondIndex];
                } else if (firstRow == secondRow) {
                    int firstIndex =
                            linear(firstRow, wrapDecrement(firstColumn,
                                    width), width), secondIndex =
                            linear(secondRow, wrapDecrement(secondColumn,
                                    width), width);
                    result[index] = table[firstIndex];
                    result[index + 1] = table[secondIndex];
                } else {
                    int firstIndex =
                            linear(firstRow, secondColumn, width), secondIndex =
                            linear(secondRow, firstColumn, width);
                    result[index] = table[firstIndex];
                    result[index + 1] = table[secondIndex];
                }
            }
        }
        return new String(result);
    }

    /**
     * Seeds the generator by XORing mask into state[0] and adding the low 16 bits of seed to
     * carry[2]. Each data char is then XORed with the state slot mixChars just rewrote and with
     * longKeyK, xorPad and charMaskS, truncated to 16 bits. data is decoded in place and state and
     * carry are changed, so the passed arrays should not be reused for another call.
     */
    private static String decodeWithKeys(int seed, char mask,
                                         char[] carry, char[] data, char[] state) {
        state[0] = (char) (mask ^ state[0]);
        carry[2] += (char) seed;
        for (int index = 0; index < data.length; index++) {
            mixChars(state, carry, index);
            data[index] = (char) (data[index] ^ state[(index + 3)
                    % 4] ^ longKeyK ^ xorPad ^ charMaskS);
        }
        return new String(data);
    }

    private static boolean isByteRange(String text) {
        for (int index = 1; index < text.length(); index++) {
            int difference =
                    (text.charAt(index) - text.charAt(index - 1));
            if (difference != (byte) difference) return false;
        }
        return true;
    }

    private static char[] interleaveChars(char[] head, long mask, char[]
            body) {
        char[] result = new char[body.length + 4];
        int headIndex = 0, bodyIndex = 0;
        for (int index = 0; index < result.length; index++) {
            if (((mask >>> index & 1L) == 1L && headIndex < 4) || bodyIndex >= body
                    .length) {
                result[index] = head[headIndex];
                headIndex++;
            } else {
                result[index] = body[bodyIndex];
                bodyIndex++;
            }
        }
        return result;
    }


}
