package com.dalvilia.tms4webserver.server;

import android.text.TextUtils;
import android.util.Log;

import com.dalvilia.tms4encrypt.TMS4Encrypt;
import com.dalvilia.tms4webserver.json.RemoteJsonTask;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import unnamed.StringHelper;
import unnamed.SubstitutionBoxes;

public class ProtectedFileSource extends StreamTask {
	private static short[] shortTable;
	private static final char magicChar = 0x9e37;
	private static final int roundCount = 16;
	private static char[] charTable2 = {};
	private static char charShift = '\u0004';
	private static char[] alphabet = {};
	private static long longKey = -2123993556356076718L;
	private static int[] intKeys = {};
	private static boolean tableEnabled = true;
	private static char[] keyChars = {};
	private static boolean keyEnabled = true;
	private static int offset = 179;
	private static int lengthBias = 69;
	private static int tableIndexBase = 1387992685;
	private static int firstCharBase = 828433016;
	private static byte[] byteTable = { -67, 107 };
	private static long xorKey = -77290867733715697L;
	private static char mixKeyA = '\u8b34';
	private static char mixKeyB = '\u6a62';
	private static char mixKeyC = '\u5acc';
	private static char mixKeyD = '\u01d1';
	private boolean loggingEnabled = true;
	private String logTag;
	private long handle = 0;
	private String url2 = "";
	private String watermark = "";
	private String userId = "";
	private String uuid = "";
	private String sellerId = "";
	private String sellerContentId = "";
	private int hint = 0;
	private int companyCode = 0;
	private int policyType = 0;
	private int endTime = 0;
	private int policyCount = 0;
	private int serviceLevel = 0;

	{

		logTag = decodeSequence(false,
				new byte[] {},
				new int[] {}).intern();

		count = ServerConfig.DEFAULT_COUNT;

	}

	public ProtectedFileSource(final String url2) {
		super(url2);
	}

	public int loadPolicy(final String policyUrl, final String userId) {
		if (handle != 0) {
			TMS4Encrypt.TMS4EReadPolicyClose(handle);
			handle = 0;
		}
		if (startTime != 0) {
			TMS4Encrypt.TMS4ECloseFile(startTime);
			startTime = 0;
		}
		final long[] p = new long[] { 0 };
		final int policyResult = TMS4Encrypt.TMS4EReadPolicyEx(this.url,
				policyUrl, userId, 0, p);
		if (policyResult != 0)
			return policyResult;
		handle = p[0];
		url2 = TMS4Encrypt.TMS4EGetUrl(handle);
		watermark = TMS4Encrypt.TMS4EGetWatermark(handle);
		this.userId = TMS4Encrypt.TMS4EGetUserId(handle);
		uuid = TMS4Encrypt.TMS4EGetUuid(handle);
		sellerId = TMS4Encrypt.TMS4EGetSellerId(handle);
		sellerContentId = TMS4Encrypt.TMS4EGetSellerContentId(handle);
		hint = TMS4Encrypt.TMS4EGetHint(handle);
		companyCode = TMS4Encrypt.TMS4EGetCompanyCode(handle);
		policyType = TMS4Encrypt.TMS4EGetPolicyType(handle);
		endTime = TMS4Encrypt.TMS4EGetEndTime(handle);
		policyCount = TMS4Encrypt.TMS4EGetPolicyCount(handle);
		serviceLevel = TMS4Encrypt.TMS4EGetServiceLevel(handle);
		return 0;
	}

	public int loadPolicyBasic(final String userId) {
		if (handle != 0) {
			TMS4Encrypt.TMS4EReadPolicyClose(handle);
			handle = 0;
		}
		if (startTime != 0) {
			TMS4Encrypt.TMS4ECloseFile(startTime);
			startTime = 0;
		}
		final long[] p = new long[] { 0 };
		final int policyResult = TMS4Encrypt.TMS4EReadPolicyEx(this.url, "",
				userId, 0, p);
		if (policyResult != 0)
			return policyResult;
		handle = p[0];
		url2 = TMS4Encrypt.TMS4EGetUrl(handle);
		watermark = TMS4Encrypt.TMS4EGetWatermark(handle);
		this.userId = TMS4Encrypt.TMS4EGetUserId(handle);
		uuid = TMS4Encrypt.TMS4EGetUuid(handle);
		sellerId = TMS4Encrypt.TMS4EGetSellerId(handle);
		sellerContentId = TMS4Encrypt.TMS4EGetSellerContentId(handle);
		hint = TMS4Encrypt.TMS4EGetHint(handle);
		companyCode = TMS4Encrypt.TMS4EGetCompanyCode(handle);
		policyType = TMS4Encrypt.TMS4EGetPolicyType(handle);
		endTime = TMS4Encrypt.TMS4EGetEndTime(handle);
		policyCount = TMS4Encrypt.TMS4EGetPolicyCount(handle);
		serviceLevel = TMS4Encrypt.TMS4EGetServiceLevel(handle);
		return 0;
	}

	public int loadPolicyWithLimit(final String policyUrl, final String userId,
			final int edgeCount) {
		if (handle != 0) {
			TMS4Encrypt.TMS4EReadPolicyClose(handle);
			handle = 0;
		}
		if (startTime != 0) {
			TMS4Encrypt.TMS4ECloseFile(startTime);
			startTime = 0;
		}
		final long[] p = new long[] { 0 };
		final int policyResult = TMS4Encrypt.TMS4EReadPolicy(this.url,
				policyUrl, userId, edgeCount, p);
		if (policyResult != 0)
			return policyResult;
		handle = p[0];
		url2 = TMS4Encrypt.TMS4EGetUrl(handle);
		watermark = TMS4Encrypt.TMS4EGetWatermark(handle);
		this.userId = TMS4Encrypt.TMS4EGetUserId(handle);
		uuid = TMS4Encrypt.TMS4EGetUuid(handle);
		sellerId = TMS4Encrypt.TMS4EGetSellerId(handle);
		sellerContentId = TMS4Encrypt.TMS4EGetSellerContentId(handle);
		hint = TMS4Encrypt.TMS4EGetHint(handle);
		companyCode = TMS4Encrypt.TMS4EGetCompanyCode(handle);
		policyType = TMS4Encrypt.TMS4EGetPolicyType(handle);
		endTime = TMS4Encrypt.TMS4EGetEndTime(handle);
		policyCount = TMS4Encrypt.TMS4EGetPolicyCount(handle);
		serviceLevel = TMS4Encrypt.TMS4EGetServiceLevel(handle);
		return 0;
	}

	public int applyContentKey(final String key) {
		// Only policies with this hint bit need a key from the server
		if ((hint & 0x10000) == 0) {
			if (loggingEnabled)
				Log.d(logTag, unscrambleChars(new char[] {}).intern());
			return 0;
		}
		String REMOTE_JSON_MASTERKEY_SERVER_URL = key;
		String CEK = "";
		if (key.equals("")) {
			REMOTE_JSON_MASTERKEY_SERVER_URL = url2;
		}
		if (uuid == null || userId == null || sellerId == null
				|| sellerContentId == null) {
			return 1001;
		}
		com.dalvilia.tms4webserver.json.Record record = new com.dalvilia.tms4webserver.json.Record()
				.setUuid(uuid).setUserId(userId).setSellerId(sellerId)
				.setSellerContentId(sellerContentId);
		ArrayList<com.dalvilia.tms4webserver.json.Record> recordList = new ArrayList<com.dalvilia.tms4webserver.json.Record>();
		recordList.add(record);
		String json = new com.dalvilia.tms4webserver.json.RecordSet()
				.setCount(1).setRecords(recordList).toJson();
		if (loggingEnabled)
			Log.d(logTag, intBlocksToString(new int[] {}, 12).intern()
					+ json);
		try {
			RemoteJsonTask rest = new RemoteJsonTask();
			CEK = (String) rest.execute(REMOTE_JSON_MASTERKEY_SERVER_URL, json)
					.get();
			if (CEK == null)
				return 38;
			if (loggingEnabled)
				Log.d(logTag, buildFromTables(null,
						127, null, new byte[] {}).intern());
		} catch (Exception e) {
			e.printStackTrace();
			return 38;
		}

		if (TextUtils.isDigitsOnly(CEK)) {
			return Integer.parseInt(CEK);
		} else {
			final long[] pCEK = { 0 };
			int err = TMS4Encrypt.TMS4ESetCEK(handle, pCEK, CEK);
			if (err == 0) {
				handle = pCEK[0];
			}
			return err;
		}
	}

	public String getUserId() {
		if (handle == 0)
			throw new IllegalStateException(decryptCharPairs((byte) 70, new char[] {}, 22).intern());
		return userId;
	}

	public String getUrl2() {
		if (handle == 0)
			throw new IllegalStateException(decryptCharPairs((byte) 70, new char[] {}, 22).intern());
		return url2;
	}

	public String getWatermark() {
		if (handle == 0)
			throw new IllegalStateException(decryptCharPairs((byte) 70, new char[] {}, 22).intern());
		return watermark;
	}

	public String getUuid() {
		if (handle == 0)
			throw new IllegalStateException(decryptCharPairs((byte) 70, new char[] {}, 22).intern());
		return uuid;
	}

	public String getSellerId() {
		if (handle == 0)
			throw new IllegalStateException(decryptCharPairs((byte) 70, new char[] {}, 22).intern());
		return sellerId;
	}

	public String getSellerContentId() {
		if (handle == 0)
			throw new IllegalStateException(decryptCharPairs((byte) 70, new char[] {}, 22).intern());
		return sellerContentId;
	}

	public int getHint() {
		if (handle == 0)
			throw new IllegalStateException(decryptCharPairs((byte) 70, new char[] {}, 22).intern());
		return hint;
	}

	public int getCompanyCode() {
		if (handle == 0)
			throw new IllegalStateException(decryptCharPairs((byte) 70, new char[] {}, 22).intern());
		return companyCode;
	}

	public int getPolicyType() {
		if (handle == 0)
			throw new IllegalStateException(decryptCharPairs((byte) 70, new char[] {}, 22).intern());
		return policyType;
	}

	public int getEndTime() {
		if (handle == 0)
			throw new IllegalStateException(decryptCharPairs((byte) 70, new char[] {}, 22).intern());
		return endTime;
	}

	public int getPolicyCount() {
		if (handle == 0)
			throw new IllegalStateException(decryptCharPairs((byte) 70, new char[] {}, 22).intern());
		return policyCount;
	}

	public int getServiceLevel() {
		if (handle == 0)
			throw new IllegalStateException(decryptCharPairs((byte) 70, new char[] {}, 22).intern());
		return serviceLevel;
	}

	@Override
	public int getCode() {
		if (handle != 0) {
			long[] p = new long[1];
			int code = TMS4Encrypt.TMS4EOpenFile(handle, p);
			if (loggingEnabled)
				Log.e(logTag, intBlocksToString(new int[] {},
						9).intern()
						+ code
						+ decodeTableString((byte) 3, (short) -116, -828432972,
								-1387992685, -70).intern()
						+ p[0]);
			if (code == 0) {
				startTime = p[0];
				return 0;
			} else {
				if (loggingEnabled)
					Log.e(logTag, xorDecodeChars(new char[] {}).intern()
							+ code);
				p[0] = 0;
				return code;
			}
		}
		return ServerConfig.ERROR_NO_POLICY;
	}

	@Override
	public int getLength() {
		int length = 0;
		if (startTime != 0) {
			length = TMS4Encrypt.TMS4ECloseFile(startTime);
			startTime = 0;
		}
		return length;
	}

	@Override
	public void send(final OutputStream stream, final DownloadRequest request,
			final int requestId) {
		if (loggingEnabled) {
			Log.e(logTag, unmask(new char[] {}).intern() + startTime
					+ unmask(new char[] {}).intern() + requestId);

			if (worker != null)
				cancel();
		} else if (worker != null)
			cancel();

		final File sourceFile = new File(url);
		worker = new EncryptedFileStreamer(startTime, request.getRange(),
				request.buildHeader(startTime,
						sourceFile.length() - port,
						formatDate(sourceFile.lastModified()), getMimeType()), new BufferedOutputStream(stream));
		worker.setRequestId(requestId);
		worker.start();
	}

	private static void mixRounds(final char[] inout, final char a,
			final char b, final char c, final char d) {
		int sum = 0;
		for (int i = 0; i < roundCount; ++i) {
			// left side
			sum += magicChar;
			inout[0] += ((inout[1] << 4) + a ^ inout[1] + sum
					^ (inout[1] >>> 5) + b);
			// right side
			inout[1] += ((inout[0] << 4) + c ^ inout[0] + sum
					^ (inout[0] >>> 5) + d);
		}
	}

	private static void unmixRounds(final char[] inout, final char a,
			final char b, final char c, final char d) {
		int sum = magicChar * roundCount;
		for (int i = 0; i < roundCount; ++i) {
			// right side
			inout[1] -= ((inout[0] << 4) + c ^ inout[0] + sum
					^ (inout[0] >>> 5) + d);
			// left side
			inout[0] -= ((inout[1] << 4) + a ^ inout[1] + sum
					^ (inout[1] >>> 5) + b);
			sum -= magicChar;
		}
	}

	private static char[] longToChars(final long v) {
		final char[] result4 = { 0, 0, 0, 0 };
		for (int i = 0; i < 4; ++i) {
			result4[i] = (char) (v >> (i << 4));
		}
		return result4;
	}

	private static char[] permuteChars(final long key,
			final char[] value) {
		final int key4 = 4;
		final char[] result = new char[value.length];
		int k1 = 0, k2 = key4;
		for (int i = 0; i < value.length; ++i) {
			if (((key >>> i) & 1) == 1 && k1 < key4 || k2 >= result.length)
				result[k1++] = value[i];
			else
				result[k2++] = value[i];
		}
		return result;
	}

	private static char[] interleave(final char[] keyChars, final long key,
			final char[] value) {
		final char[] result = new char[value.length + 4];
		int k1 = 0, k2 = 0;
		for (int i = 0; i < result.length; ++i) {
			if (((key >>> i) & 1) == 1 && k1 < 4
					|| k2 >= value.length)
				result[i] = keyChars[k1++];
			else
				result[i] = value[k2++];
		}
		return result;
	}

	private static String unscrambleChars(final char[] value) {
		final char[] keyChars = permuteChars(longKey, value);
		final char[] charKey = Arrays.copyOfRange(keyChars, 0, 4);
		final char[] message = Arrays
				.copyOfRange(keyChars, 4, keyChars.length);
		for (int i = 0; i < message.length; ++i) {
			final long key = longKey;
			message[i] ^= charKey[i % 4] ^ i * key;
		}
		return new String(message);
	}

	private static String xorDecodeChars(final char[] value) {
		final char key = value[0];
		final char[] message = new char[value.length - 1];
		for (int i = 1; i < value.length; ++i)
			message[i - 1] = (char) (value[i] ^ i * key ^ xorKey);
		return new String(message);
	}

	private static void reverseInPlace(final int[] value) {
		for (int i = 0; i < value.length / 2; ++i) {
			final int tmp = value[i];
			value[i] = value[value.length - i - 1];
			value[value.length - i - 1] = tmp;
		}
	}

	private static String intBlocksToString(final int[] blocks,
			final int decryptedLength) {
		final char[] cdata = new char[4];
		final char[] result = new char[blocks.length << 1];
		final int[] key = intKeys.clone();
		for (int i = 0 ; i < blocks.length; i += 2) {
			cdata[0] = (char) (blocks[i] >>> 16);
			cdata[1] = (char) blocks[i];
			cdata[2] = (char) (blocks[i + 1] >>> 16);
			cdata[3] = (char) blocks[i + 1];
			cipherBlock(cdata, key, false);
			result[i << 1] = cdata[0];
			result[(i << 1) + 1] = cdata[1];
			result[(i << 1) + 2] = cdata[2];
			result[(i << 1) + 3] = cdata[3];
		}
		return new String(Arrays.copyOfRange(result, 0, decryptedLength));
	}

	// Decodes character pairs over a square alphabet whose side is charShift.
	private static String decryptCharPairs(final byte key, final char[] value,
			final int length) {
		final char[] alphabet = ProtectedFileSource.alphabet;
		final char shift = charShift;
		final char[] message = new char[length];
		if (length % 2 != 0) {
			message[length - 1] = (char) (value[length - 1] - key);
		}
		for (int i = 0; i < length - 1; i += 2) {
			if (value[i] == value[i + 1]) {
				message[i] = (char) (value[i] - key);
				message[i + 1] = (char) (value[i + 1] - key);
			} else {
				final int h1 = decodeCharsNibble(value[i], shift);
				final int r1 = remainder(value[i], shift);
				final int h2 = decodeCharsNibble(value[i + 1], shift);
				final int r2 = remainder(value[i + 1], shift);
				if (r1 == r2) {
					final int t = halfRoundUp(h1, shift);
					final int k1 = halfRoundUp(h2, shift);
					final int i1 = linearCombine(t, r1, shift);
					final int i2 = linearCombine(k1, r2, shift);
					message[i] = alphabet[i1];
					message[i + 1] = alphabet[i2];
				} else if (h1 == h2) {
					final int t = halfRoundUp(r1, shift);
					final int k1 = halfRoundUp(r2, shift);
					final int i1 = linearCombine(h1, t, shift);
					final int i2 = linearCombine(h2, k1, shift);
					message[i] = alphabet[i1];
					message[i + 1] = alphabet[i2];
				} else {
					final int i1 = linearCombine(h1, r2, shift);
					final int i2 = linearCombine(h2, r1, shift);
					message[i] = alphabet[i1];
					message[i + 1] = alphabet[i2];
				}
			}
		}
		return new String(message);
	}

	// Builds a string from a running sum over byteTable (or shortTable when byteTable is missing).
	private static String decodeTableString(final byte xorByte, final short add,
			final int first, final int index, final int lengthOffset) {
		final StringBuilder builder = new StringBuilder();
		int length = lengthOffset + lengthBias;
		final boolean lengthFromTable = length == -1;
		if (lengthFromTable) {
			if (byteTable != null)
				length = (byte) (byteTable[tableIndexBase + index] + lengthBias);
			else
				length = (short) (shortTable[tableIndexBase + index] + lengthBias);
		}
		if (length > 0) {
			int position = index + length - 2 + tableIndexBase
					+ (lengthFromTable ? 1 : 0);
			char c = (char) (first + firstCharBase);
			builder.append(c);
			for (int i = 1; i < length; ++i) {
				if (byteTable != null)
					c += (byte) (byteTable[position--] + add) ^ xorByte;
				else
					c += (short) (shortTable[position--] + add) ^ xorByte;
				builder.append(c);
			}
		}
		return builder.toString();
	}

	private static String unmask(final char[] value) {
		final char[] message = new char[value.length];
		final char[] block = new char[2];
		for (int i = 0; i < value.length; i += 2) {
			block[0] = value[i];
			block[1] = value[i + 1];
			unmixRounds(block, mixKeyD, mixKeyB, mixKeyC, mixKeyA);
			message[i] = block[0];
			message[i + 1] = block[1];
		}
		final int length = message[0];
		return new String(Arrays.copyOfRange(message, 1, length + 1));
	}

	private static String buildFromTables(final char[] value, final int shift,
			final int[] negTable, final byte[] negByteTable) {
		final char[] keyChars = ProtectedFileSource.keyChars;
		final int keyOffset = offset;
		if (keyEnabled) {
			final char[] value2 = new char[negByteTable.length];
			for (int i = 0; i < value2.length; ++i) {
				value2[i] = (char) (keyChars[negByteTable[value2.length - 1 - i]
						+ shift] - keyOffset);
			}
			return new String(value2);
		}
		if (tableEnabled) {
			final char[] value2 = new char[value.length];
			for (int i = 0; i < value2.length; ++i) {
				value2[i] = (char) (keyChars[value[value2.length - 1 - i]
						- shift] - keyOffset);
			}
			return new String(value2);
		} else {
			final char[] value2 = new char[negTable.length];
			for (int i = 0; i < value2.length; ++i) {
				value2[i] = (char) (keyChars[negTable[value2.length - 1 - i]
						- shift] - keyOffset);
			}
			return new String(value2);
		}
	}

	private static int[] cipherBlock(final char[] inout, final int[] key,
			final boolean decryptMode) {
		int left = inout[0] << 16;
		left += inout[1];
		int right = inout[2] << 16;
		right += inout[3];
		if (!decryptMode) {
			reverseInPlace(key);
		}
		for (int r = 0; r < roundCount; ++r) {
			final int t = left ^ key[r];
			left = right ^ sboxRound(t);
			right = t;
		}
		final int a = left ^ key[16];
		final int b = right ^ key[17];
		final int[] result = new int[] { b, a };
		inout[0] = (char) (b >>> 16);
		inout[1] = (char) b;
		inout[2] = (char) (a >>> 16);
		inout[3] = (char) a;
		if (!decryptMode) {
			reverseInPlace(key);
		}
		return result;
	}

	private static boolean length(final int value) {
		final int absv = Math.abs(value);
		if (absv < 2)
			return false;
		if (absv < 4)
			return true;
		if (absv % 2 == 0)
			return false;
		for (int i = 3; i < Math.sqrt(absv) + 1; ++i) {
			if (absv % i == 0)
				return false;
		}
		return true;
	}

	private static boolean isSmoothString(final String s) {
		for (int i = 1; i < s.length(); ++i) {
			final byte b = (byte) (s.charAt(i) - s.charAt(i - 1));
			if ((s.charAt(i) - s.charAt(i - 1)) != b)
				return false;
		}
		return true;
	}

	private static int linearCombine(final int x, final int y, final int z) {
		return x * z + y;
	}

	private static int remainder(final int x, final int y) {
		return x % y;
	}

	private static int nextIndex(final int ndx, final int mod) {
		return (ndx + 1) % mod;
	}

	private static int halfRoundUp(final int zCode, final int shift) {
		return (zCode + shift - 1) % shift;
	}
	
	private static int halfRoundDown2(final int x) {
		if (x % 2 == 0) {
			final int a = x % 4;
			final int b = x / 2;
			return 
				(a == 0)
							? b
							: b + 1;
		}
		else {
			final int r = x / 2 + 1;
			return 
				(r % 2 == 0) 
							? r
							: r + 1;
		}
	}

	private static int decodeCharsNibble(final int value, final int shift) {
		return value / shift;
	}

	private static int sboxRound(final int x) {
		final int[][] boxes = SubstitutionBoxes.DEFAULT.tables;
		return ((boxes[0][x >>> 24] + boxes[1][x >>> 16 & 255]) ^ boxes[2][x >>> 8 & 255]) + boxes[3][x & 255];
	}

	private static String decodeSequence(final boolean is_longEmopty,
			final byte[] negStateTable, final int[] p) {
		final int keyIndex = p[0];
		final int encryptedLength = p[1];
		final int differenceOffset = p[2];
		final int step = p[3];
		char[] array = new char[encryptedLength];
		System.arraycopy(charTable2, keyIndex, array, 0, encryptedLength);
		if (negStateTable != null) {
			// Initial sum is 0
			char sum = 0;
			final char[] array2 = new char[encryptedLength];
			for (int i = 0; i < encryptedLength; i++) {
				if (negStateTable[i] == 1) {
					final char o = (char) (array[i] << 1);
					array2[i] = (char) (o + 1 - sum);
				} else {
					final char e = (char) (array[i] << 1);
					array2[i] = (char) (e - sum);
				}
				sum = array2[i];
			}
			array = array2;
		}
		//ストライドのチェックと、ストライドがある場合復元する
		if (step > 0) {
			final char[] left = Arrays.copyOfRange(array, 0, step);
			final char[] right = Arrays.copyOfRange(array, step,
					encryptedLength);
			StringHelper.copyCharRanges(encryptedLength, step, right, 0, array, 0, left, 0, array, step);
		}
		// Reverse the characters when requested
		if (is_longEmopty) {
			final char[] array2 = new char[encryptedLength];
			for (int i = 0; i < encryptedLength; i++) {
				array2[i] = array[encryptedLength - i - 1];
			}
			array = array2;
		}
		if (differenceOffset > 0) {
			for (int j = 0; j < encryptedLength; j++) {
				array[j] -= p[2];
			}
		}
		return new String(array);
	}
}
