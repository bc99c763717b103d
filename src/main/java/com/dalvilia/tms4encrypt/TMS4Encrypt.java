package com.dalvilia.tms4encrypt;

import android.util.Log;

public class TMS4Encrypt {
    // Error Code
	public static final int TMS4E_OK									= 0; 
    public static final int TMS4E_INVALID_HINT							= 1; 
    public static final int TMS4E_SOURCE_OPEN_FAIL						= 2; 
    public static final int TMS4E_READ_FAIL								= 3;
    public static final int TMS4E_DESTINATION_ALREADY_EXIST				= 4;
    public static final int TMS4E_DESTINATION_OPEN_FAIL					= 5;
    public static final int TMS4E_ALLOCATE_MEMORY_FAIL					= 6;
    public static final int TMS4E_INVALID_MEDIASHELL4_EXTENSION			= 7;
    public static final int TMS4E_INVALID_MEDIASHELL4_FORMAT			= 8;
    public static final int TMS4E_INVALID_FILE_HANDLE					= 9;
    public static final int TMS4E_STAT_FAIL								= 10;
    public static final int TMS4E_INVALID_IMEI							= 11;
    public static final int TMS4E_INVALID_MAC_ADDRESS					= 12;
    public static final int TMS4E_INVALID_AUTH_URL						= 13;
    public static final int TMS4E_INTERNET_ACCESS_FAIL					= 14;
    public static final int TMS4E_GET_SYSTEM_INFO_FAIL					= 15;
    public static final int TMS4E_PERIOD_ERROR							= 16;
    public static final int TMS4E_POLICY_LIFE_TIME_EXPIRED				= 17;
    public static final int TMS4E_POLICY_LIFE_COUNT_EXPIRED				= 18;
    public static final int TMS4E_PROGRAM_PERIOD_END					= 19;
    public static final int TMS4E_ALREADY_BIND_TO_MOBILE				= 20;
    public static final int TMS4E_TMS4WEBSERVER_INIT_FAIL				= 21;
    public static final int TMS4E_DALVILIA_CERTIFICATION_FAIL			= 22;
    public static final int TMS4E_NO_BIND_TO_MOBILE						= 23;
    public static final int TMS4E_FOOTER_OPEN_FAIL						= 24;
    public static final int TMS4E_FOOTER_READ_FAIL						= 25;
    public static final int TMS4E_FOOTER_DCRYPT_FAIL					= 26;
    public static final int TMS4E_FILE_RENAME_FAIL						= 27;
    public static final int TMS4E_INVALID_CEK_IN_FOOTER					= 28;
    public static final int TMS4E_INVALID_CEK							= 35;
    public static final int TMS4E_CEK_IS_NULL							= 36;
    public static final int TMS4E_ERROR_INVALID_COMPANY_CODE			= 37;
    public static final int TMS4E_AUTH_ERROR							= 38;
    public static final int TMS4E_FOOTER_BUFFER_IS_NULL					= 39;	
    public static final int GET_NTP_TIME_FAIL							= 101;
    public static final int TMS4E_INVALID_DEVICE_MODEL					= 102;
    public static final int TMS4E_INVALID_SDCARD_SERIAL					= 103;
    public static final int TMS4E_INVALID_OWN_PACKAGE_NAME				= 104;
    public static final int TMS4E_AUTH_PARAM_IS_NULL					= 1001;
    public static final int TMS4E_AUTH_SERVER_ERROR						= 500;
    public static final int TMS4E_AUTH_DATABASE_ERROR					= 501;		
    public static final int TMS4E_AUTH_NUMBER_FORMAT_ERROR				= 550;
    public static final int TMS4E_AUTH_NOT_FOUND_DATA					= 590;
    public static final int TMS4E_AUTH_NOT_RESPONSE_DATA				= 591;
    public static final int TMS4E_AUTH_NOT_FOUND_DATA_FROM_DB			= 600;
    public static final int TMS4E_AUTH_INVALID_USERID_CID				= 700;
    public static final int TMS4E_AUTH_INVALID_USERID					= 701;	
    public static final int TMS4E_AUTH_INVALID_CID						= 702;
    public static final int TMS4E_AUTH_INVALID_ADMINID_OR_UUID			= 703;
    public static final int CUSTOMER_KEY_NULL							= 700;
    public static final int CUSTOMER_KEY_NOT_MAPPING					= 701;
    
    // TMS4_HINT 값
    public static final int TMS4_HINT_PREPACK							= 0x0001;
    public static final int TMS4_HINT_IMEI								= 0x0008;
    public static final int TMS4_HINT_MAC_ADDRESS						= 0x0010;
    public static final int TMS4_HINT_EXTERNAL_STORAGE_SERIAL			= 0x0040;
    public static final int TMS4_HINT_STREAMING							= 0x1000;
    public static final int TMS4_HINT_ONLINE							= 0x10000;
    public static final int TMS4_HINT_DEVICE_SERIAL						= 0x0800;
   
        
    // TMS4_CIPHER_ID 값
    public static final int TMS4_CIPHER_ID_AES							= 0x01;
    public static final int TMS4_CIPHER_ID_ARIA							= 0x0C;
    
    // TMS4_POLICY_TYPE
    public static final int TMS4_POLICY_TYPE_NOT   						=0x1;
    public static final int TMS4_POLICY_TYPE_COUNT 						=0x2;
    public static final int TMS4_POLICY_TYPE_PERIOD						=0x4;
    
    public static final int TMS4_POLICY_IMEI							= 0x9;
    public static final int TMS4_POLICY_MAC								= 0x11;
    public static final int TMS4_POLICY_MAC_IMEI						= 0x19;
    
    // TMS4 파일 정보를 가져오는 API
    public native static int TMS4EGetServiceLevel 		(long handle); 
    public native static int TMS4EGetHint				(long handle); 
    public native static int TMS4EGetPolicyCount		(long handle);
    public native static int TMS4EGetPolicyType			(long handle); 
    public native static int TMS4EGetEndTime			(long handle);
    public native static int TMS4EGetCompanyCode		(long handle);
    
    public native static String TMS4EGetSellerContentId (long handle);
    public native static String TMS4EGetWatermark 		(long handle);
    public native static String TMS4EGetUrl 			(long handle);
    public native static String TMS4EGetUserId 			(long handle);
    public native static String TMS4EGetSellerId 		(long handle);
    public native static String TMS4EGetUuid 			(long handle);
    
    public native static long TMS4EGetResumeFileSize 	(String filename);
    
    public native static int TMS4ECloseHandle 			(long handle);
    
    public native static int TMS4ESetCEK 				(long handle, long [] fileHandle, String cekValue);
    
    public native static int TMS4EReadPolicyClose		(long handle);
    
	public native static int TMS4ECloseContext 			(long handle);

	public native static int TMS4ECreateFile 			(String filePath, long [] fileHandle );
	
	public native static int TMS4EWriteFile (byte [] buffer, int offset, long fileHandle);
	
	public native static int TMS4ECheckKeyWriteFile (byte [] buffer, int offset, long fileHandle);
	
	public native static long TMS4ECheckPosWriteFile (byte [] buffer, int offset, int [] property, long fileHandle);
	
	public native static int TMS4ECloseFile 			(long fileHandle);
	
	public native static int TMS4EOpenFile 				(long handle, long [] fileHandle);
	
	public native static int TMS4ECreateContext 		(byte [] cek, long cipherId, long[] context);
	
	public native static int TMS4ECreateContextEx (byte [] cek , long cipherId, String customerKey, String useTime ,long useCount, long[] context);
	
	public native static long TMS4EGetFileSize 			(long fileHandle);
	
	public native static int TMS4ERecrypt(String filepath, int recryptFlag, 
			String intent, String userId ,String url ,String sellerId, String watermark,
			int hint, int serviceLevel, int policyCount, int policyType );
	
	public native static int TMS4ERecryptEx(String filepath, int recryptFlag, 
			String intent, String userId ,String url ,String sellerId, String watermark, String customerKey, String uuid, String useTime,
			int hint, int serviceLevel, int policyCount, int policyType, int companyCode);
	
	public native static int TMS4EInitInstance 			(String filePath);
	
	public native static long TMS4ESeekFile 			(long fileHandle, long offset, int whence);
	
	public native static long TMS4ETellFile 			(long fileHandle);
	     
	public native static int TMS4EReadFile 				(byte [] buffer, int offset, long fileHandle);
	
	public native static int TMS4EPolicyRecrypt 		(String sourcePath, String destPath, String recryptInfos,
													int nLevel, boolean startFlag, int hint, boolean cekFlag, int recryptFlag, int cipherId);
	
	public native static int TMS4EReadPolicy 			(String sourcePath, String encKeyPath, String encKey,
													int nLevel, long [] retHanle);
	
	public native static int TMS4EReadPolicyEx          (String sourcePath, String encKeyPath, String encKey,
			int nLevel, long [] retHanle);
	
	public native static int TMS4EReadPolicyExEx        (String sourcePath, String outPath, long [] retHanle);
	
	public native static int TMS4EGetRemainingTime		(String filePath, int type, String recryptInfo, 
													String customerKey, int mode);
	
	public native static int TMS4EFileEncrypt			(String destPath, int cipherType, String filePath, 
			String policyPath,	String userId, String url, String siteName, 
			int hint, int serviceLevel, int policyCount, int policyType);
	
	public native static int TMS4EMakeFooter			(long fileHandle, int cipherType, String filePath, 
			String policyPath,	String userId, String url, String siteName, 
			int hint, int serviceLevel, int policyCount, int policyType);
	
	public native static int TMS4EEncryptContext		(byte [] buffer, int offset, long fileHandle, long context);
	
	static private boolean decryptEnabled;

	static private char[] charTable;

	static private boolean checkEnabled;

	static private int shiftValue;

	static private char charOffset;

	static private char[] encodeTable;

	static private long multiplier;

	static private char[] encryptedData;

    public static String libraryName;

	static {
		decryptEnabled = true;
		charTable = new char[]{};
		checkEnabled = true;
		shiftValue = 276;
		charOffset = '\u0004';
		encodeTable = new char[]{};
		multiplier = 2958537253945878802L;
		encryptedData = new char[]{};
	}

	static {
		try {
			System.loadLibrary(decryptString(null, 127, null,
					new byte[]{}).intern());
		} catch (UnsatisfiedLinkError e) {
			Log.e(decodePairs((byte) 117,
					new char[]{}, 16).intern(),
					decodeChars(24, 0, '\0').intern() + e.toString());
		}
		libraryName = decryptString(null, 127, null, new byte[]{}).intern();
	}

	private static int modulo(int a, int b) {
		return a % b;
	}

	// Each character is XORed with its index times the multiplier and the key
	private static String decodeChars(int length, int start, char key) {
		char[] chars = new char[length];
		for (int index = 0; index < length; index++) {
			chars[index] = (char) (int) (encryptedData[start + index] ^ index * multiplier ^ key);
		}
		return new String(chars);
	}

	private static int previousIndex(int value, int size) {
		return (value + size - 1) % size;
	}

	private static int linearCombine(int row, int column, int size) {
		return row * size + column;
	}

	private static int nextIndex(int x, int size) {
		return (x + 1) % size;
	}

	// Reads the source in reverse order and maps each entry through the character table
	private static String decryptString(char[] chars, int offset, int[] codes, byte[] bytes) {
		char[] table = charTable;
		int shift = shiftValue;
		char[] result;
		if (checkEnabled) {
			int length = bytes.length;
			result = new char[length];
			for (int index = 0; index < length; index++) {
				result[index] = (char) (table[bytes[length - 1 - index] + offset] - shift);
			}
		} else if (decryptEnabled) {
			int length = chars.length;
			result = new char[length];
			for (int index = 0; index < length; index++) {
				result[index] = (char) (table[chars[length - 1 - index] - offset] - shift);
			}
		} else {
			int length = codes.length;
			result = new char[length];
			for (int index = 0; index < length; index++) {
				result[index] = (char) (table[codes[length - 1 - index] - offset] - shift);
			}
		}
		return new String(result);
	}

	private static int divide(int dividend, int divisor) {
		return dividend / divisor;
	}

	private static String decodePairs(byte shift1, char[] chars, int length) {
		char[] group = encodeTable;
		char offset = charOffset;
		char[] result = new char[length];
		int index = length;
		// an odd trailing character is only shifted
		if (length % 2 != 0) {
			index = length - 1;
			result[index] = (char) (chars[index] - shift1);
		}
		int i1 = 0;
		while (i1 < index) {
			char first = chars[i1];
			char second = chars[i1 + 1];
			if (first != second) {
				int f1 = divide(first, offset);
				int m1 = modulo(first, offset);
				int f2 = divide(second, offset);
				int m2 = modulo(second, offset);
				if (m1 == m2) {
					int i = previousIndex(f1, offset);
					int i2 = previousIndex(f2, offset);
					f1 = linearCombine(i, m1, offset);
					f2 = linearCombine(i2, m2, offset);
					result[i1] = group[f1];
					result[i1 + 1] = group[f2];
				} else {
					if (f1 != f2) {
						int i = linearCombine(f1, m2, offset);
						int i2 = linearCombine(f2, m1, offset);
						result[i1] = group[i];
						result[i1 + 1] = group[i2];
					} else {
						m1 = previousIndex(m1, offset);
						m2 = previousIndex(m2, offset);
						int i = linearCombine(f1, m1, offset);
						int i2 = linearCombine(f2, m2, offset);
						result[i1] = group[i];
						result[i1 + 1] = group[i2];
					}
				}
			} else {
				result[i1] = (char) (first - shift1);
				result[i1 + 1] = (char) (second - shift1);
			}
			i1 += 2;
		}
		return new String(result);
	}
}
