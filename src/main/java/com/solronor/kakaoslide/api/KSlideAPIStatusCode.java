package com.solronor.kakaoslide.api;

/**
 * The result of an API call: the result_code the server answers with (negative codes are errors)
 * and the text shown when the reply carries no message of its own.
 */
public enum KSlideAPIStatusCode {
    SUCCEED(0, "성공하였습니다."),
    FAIL(-1, "요청을 처리하지 못하였습니다."),
    UNKNOWN(-2, "알 수 없는 오류가 발생하였습니다."),
    SERVER_MAINTENANCE(-3, "서버 점검 중입니다. 잠시 후 다시 시도해 주십시오."),
    API_NOT_FOUND(-4, "요청한 기능을 찾을 수 없습니다."),
    INVALID_DOWNLOAD_DATA(-5, "다운로드 정보가 올바르지 않습니다.");

    public int code;
    public String message;

    KSlideAPIStatusCode(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
