/*
 * Defines two sets of DRM result codes, each constant carrying a fixed integer code. PrepareResult
 * uses positive codes for success and negative ones for failure. TalbelorResult uses 1 for success
 * and codes from 1000 up for failures, and it can turn a raw integer back into its constant
 * through a table.
 */
package com.solronor.kakaoslide.drm;

import android.util.SparseArray;

public class DrmConfiguration {

    public enum PrepareResult {
        RESULT_SUCCESS(1),
        RESULT_SUCCESS_NEED_TO_DOWNLOAD(2),

        RESULT_FAIL_UNKNOWN_ERROR(-1),
        RESULT_FAIL_NOT_EXIST_FILE(-2),
        RESULT_FAIL_NEED_TO_DOWNLOAD(-3),
        RESULT_FAIL_DRM_PREPARE(-4),
        /** Prepare 요청 잘못됨. */
        RESULT_FAIL_INVAILD_ARGS(-5),
        ;

        public final int code;

        PrepareResult(int code) {
            this.code = code;
        }
    }

    public enum TalbelorResult {
        /**
         * Its code also sits in the table, so fromCode(Integer.MAX_VALUE) returns UNKNOWN as well.
         */
        UNKNOWN(Integer.MAX_VALUE),

        RESULT_SUCCESS(1),

        RESULT_FAIL(1000),
        RESULT_FAIL_INVALID_ARGUMENTS(1001),
        RESULT_FAIL_SERVER_START(1002),
        RESULT_FAIL_ALREADY_SERVER_START(1003),
        RESULT_FAIL_EXCEED_DOWNLOAD_COUNT( 1004),
        RESULT_FAIL_ALREADY_DOWNLOADED( 1005),
        RESULT_FAIL_ALREADY_DOWNLOADING( 1006),
        RESULT_FAIL_INVALID_DOWNLOAD_SIZE( 1007),
        RESULT_FAIL_CONNECT_FILESERVER( 1008),
        RESULT_FAIL_FILESERVER_PARTIAL_CONTENT( 1009),
        RESULT_FAIL_READ_DOWNLOAD_FILE( 1010),
        RESULT_FAIL_WRITE_DOWNLOAD_FILE( 1011),
        RESULT_FAIL_REENCRYPTION( 1012),
        RESULT_FAIL_EXCEED_INTERNAL_STREAM_COUNT( 1013),
        RESULT_FAIL_NOT_MATCH_MEDIAINFO( 1014),
        RESULT_FAIL_DRM_INIT( 1015),
        RESULT_FAIL_DRM( 1016),
        RESULT_FAIL_MP4_VALIDATION( 1017),
        RESULT_FAIL_ALREADY_FILE_USING( 1018),
        RESULT_FAIL_FILE_OPERATION( 1019),

        ;

        public final int code;
        public static final SparseArray<TalbelorResult> resultsByCode = new SparseArray<TalbelorResult>();

        static {
            for (TalbelorResult result : values()) {
                resultsByCode.put(result.code, result);
            }
        }

        TalbelorResult(int code) {
            this.code = code;
        }

        /** 코드에 해당하는 결과를 반환합니다. */
        public static final TalbelorResult fromCode(int code) {
            // Any code not in the table falls back to UNKNOWN. For example, 1008 gives
            // RESULT_FAIL_CONNECT_FILESERVER, while 0 or 999 give UNKNOWN.
            return resultsByCode.get(code, UNKNOWN);
        }

    }
}
