/*
 * Exception carrying one DRM error code from a fixed enum, plus a parallel table of Korean
 * descriptions that toString looks up by the code's ordinal. Because of that lookup, the constant
 * order and the message order are tied together.
 */
package com.solronor.kakaoslide.dalvilia.drm;

public class DalviliaDrmException extends Exception {
	/**
	 * Declaration order matters because each ordinal indexes messages: TMS4E_PERIOD_ERROR shares a
	 * line with the next constant, so it has ordinal 16 and TMS4E_POLICY_LIFE_TIME_EXPIRED has 17.
	 */
	public enum ERROR {
		TMS4E_OK, /*0*/
		TMS4E_INVALID_HINT, /*1*/
		TMS4E_SOURCE_OPEN_FAIL, /*2*/
		TMS4E_READ_FAIL, /*3*/
		TMS4E_DESTINATION_ALREADY_EXIST, /*4*/
		TMS4E_DESTINATION_OPEN_FAIL, /*5*/
		TMS4E_ALLOCATE_MEMORY_FAIL, /*6*/
		TMS4E_INVALID_MEDIASHELL4_EXTENSION, /*7*/
		TMS4E_INVALID_MEDIASHELL4_FORMAT, /*8*/
		TMS4E_INVALID_FILE_HANDLE, /*9*/
		TMS4E_STAT_FAIL, /*10*/
		TMS4E_INVALID_IMEI, /*11*/
		TMS4E_INVALID_MAC_ADDRESS, /*12*/
		TMS4E_INVALID_AUTH_URL, /*13*/
		TMS4E_INTERNET_ACCESS_FAIL, /*14*/
		TMS4E_GET_SYSTEM_INFO_FAIL, /*15*/
		TMS4E_PERIOD_ERROR, TMS4E_POLICY_LIFE_TIME_EXPIRED, /*17*/
		TMS4E_POLICY_LIFE_COUNT_EXPIRED, /*18*/
		TMS4E_PROGRAM_PERIOD_END, /*19*/
		TMS4E_NO_BIND_TO_MOBILE, /*20*/
		TMS4E_TMS4WEBSERVER_INIT_FAIL, /*21*/
		TMS4E_DALVILIA_CERTIFICATION_FAIL, /*22*/
		KYLE_IMEI_AND_MACADDRESS_NULL, /*23*/
		KYLE_SERVER_START_FAIL, /*24*/
		KYLE_NOT_PREPARED; /*25*/
	};

	/**
	 * Indexed by ERROR.ordinal(), so it must keep the enum's length (26) and order, or toString
	 * picks the wrong text or throws ArrayIndexOutOfBoundsException.
	 */
	public static String[] messages = {
		    "정상적으로 함수가 실행되었습니다.", /*0*/
		    "함수의 인수에 적용하신 Hint 값이 잘못되었습니다.", /*1*/
		    "읽을 파일을 열지 못하였습니다.", /*2*/
		    "파일을 읽지 못하였습니다.", /*3*/
		    "기록할 파일이 이미 존재합니다.", /*4*/
		    "기록할 파일을 열지 못하였습니다.", /*5*/
		    "malloc 함수가 제대로 실행되지 않았습니다.", /*6*/
		    "열려고 하는 파일의 확장자가 .MS4 가 아닙니다.", /*7*/
		    "파일이 깨졌거나 암호화가 잘못된 파일입니다.", /*8*/
		    "파일 핸들이 잘못되었습니다.", /*9*/
		    "Fstat 함수에 오류가 발생하였습니다.", /*10*/
		    "함수 사용시 암호화 옵션 (Hint)에는 imei 값을 사용하도록 되어 있지만 imei 값을 인수로 넣어주지 않았습니다.", /*11*/
		    "함수 사용시 암호화 옵션 (Hint)에는 Mac address 값을 사용하도록 되어 있지만 Mac address 값을 인수로 넣어주지 않았습니다.", /*12*/
		    "인증 URL 의 값이 올바르지 않습니다.", /*13*/
		    "인터넷에 접근할 수 없습니다.", /*14*/
		    "PC 에서만 발생하는 오류입니다.", /*15*/
		    "시간 값이 정상적이지 않습니다.", /*16*/
		    "재생 가능한 시간이 지났습니다.", /*17*/
		    "재생 가능한 횟수가 지났습니다.", /*18*/
		    "테루텐에서 제공해 드린 프로그램의 사용 기간이 지났습니다", /*19*/
		    "바인딩이 되지 않은 파일입니다.", /*20*/
		    "TMS4WebServer Library initialization", /*21*/
		    "테루텐 고객사 인증 실패", /*22*/
		    "IMEI값과 MACADRESS 둘다 null 입니다.", /*23*/
		    "서버 시작에 실패하였습니다.", /*24*/
		    "DRM 준비가 되지 않았습니다." /*25*/
	  };

	public ERROR error = ERROR.TMS4E_OK;
	
	/**
	 * super() passes no message, so getMessage() returns null and the description is reached only
	 * through toString.
	 */
	public DalviliaDrmException(ERROR error) {
		super();
		this.error = error;
	}
	@Override
	public String toString() {
		// For example, TMS4E_READ_FAIL has ordinal 3 and yields its name, a space, then
		// messages[3]; a null error throws NullPointerException here.
		return error + " " +messages[error.ordinal()];
	}
}
