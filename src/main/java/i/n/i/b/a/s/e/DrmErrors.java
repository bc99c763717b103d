/*
 * Turns failures from a native call into DrmException values that carry a DrmErrorCode.
 * getPlayInfo calls the native method a and sends any exception through fromException. That
 * includes the IllegalStateException it throws itself for a null result. fromException reads a
 * numeric code from a message that starts with "DRM_EXCEPTION: " and looks up the matching enum
 * constant. A message it cannot match falls back to the unknown-code constant, and the exception
 * then carries only its cause.
 */
package i.n.i.b.a.s.e;

import java.io.IOException;

import unnamed.StringHelper;

/**
 * <pre>
 * int STREAMING_DRM_NO_ERROR                           = 0   ;
 * int STREAMING_DRM_ERROR_INVALID_PARAMETER            = -1  ;
 * int STREAMING_DRM_ERROR_OUT_OF_MEMORY                = -2  ;
 * int STREAMING_DRM_ERROR_INVALID_DEVICE_INFO          = -3  ;
 *
 * int STREAMING_DRM_ERROR_WRITE                        = -4  ;
 * int STREAMING_DRM_ERROR_READ                         = -5  ;
 *
 * int STREAMING_DRM_ERROR_CONTENT_ENCRYPTION           = -6  ;
 * int STREAMING_DRM_ERROR_CONTENT_DECRYPTION           = -7  ;
 * int STREAMING_DRM_ERROR_INVALID_PADDING              = -8  ;
 *
 * int STREAMING_DRM_ERROR_GET_CLIENTID_FAILED          = -9  ;
 *
 * int STREAMING_DRM_ERROR_CLIENTID_NOT_EXISTED         = -10 ;
 *
 * int STREAMING_DRM_ERROR_CEK_ENCRYPTION               = -11 ;
 * int STREAMING_DRM_ERROR_CEK_DECRYPTION               = -12 ;
 *
 * int STREAMING_DRM_ERROR_SET_ENCKEY_FAILED            = -13 ;
 * int STREAMING_DRM_ERROR_SET_DECKEY_FAILED            = -14 ;
 *
 * int STREAMING_DRM_ERROR_GET_AUTHCODE_FAILED          = -15 ;
 * int STREAMING_DRM_ERROR_INVALID_AUTHCODE             = -16 ;
 *
 * int STREAMING_DRM_ERROR_GET_OTP_FAILED               = -17 ;
 * int STREAMING_DRM_ERROR_INVALID_OTP_ACCESS           = -18 ;
 * int STREAMING_DRM_ERROR_EXPIRED_OTP_ACCESS           = -19 ;
 *
 * int STREAMING_DRM_ERROR_VERIFY_APPLICATION_FAILED    = -20 ;
 *
 * int STREAMING_DRM_NOT_INITIALIZED                    = -21 ;
 *
 * int STREAMING_DRM_ERROR_UNKNOWN_ERROR_CODE           = 0x80000000 ;
 * </pre>
 */
public class DrmErrors {

    /**
     * Each code value is unique, so fromException's search finds at most one constant for any int.
     */
    public enum DrmErrorCode {
        STREAMING_DRM_NO_ERROR(0),
        STREAMING_DRM_ERROR_INVALID_PARAMETER(-1),
        STREAMING_DRM_ERROR_OUT_OF_MEMORY(-2),
        STREAMING_DRM_ERROR_INVALID_DEVICE_INFO(-3),
        STREAMING_DRM_ERROR_WRITE(-4),
        STREAMING_DRM_ERROR_READ(-5),
        STREAMING_DRM_ERROR_CONTENT_ENCRYPTION(-6),
        STREAMING_DRM_ERROR_CONTENT_DECRYPTION(-7),
        STREAMING_DRM_ERROR_INVALID_PADDING(-8),

        STREAMING_DRM_ERROR_GET_CLIENTID_FAILED(-9),
        STREAMING_DRM_ERROR_CLIENTID_NOT_EXISTED(-10),

        STREAMING_DRM_ERROR_CEK_ENCRYPTION(-11),
        STREAMING_DRM_ERROR_CEK_DECRYPTION(-12),

        STREAMING_DRM_ERROR_SET_ENCKEY_FAILED(-13),
        STREAMING_DRM_ERROR_SET_DECKEY_FAILED(-14),

        STREAMING_DRM_ERROR_GET_AUTHCODE_FAILED(-15),
        STREAMING_DRM_ERROR_INVALID_AUTHCODE(-16),

        STREAMING_DRM_ERROR_GET_OTP_FAILED(-17),
        STREAMING_DRM_ERROR_INVALID_OTP_ACCESS(-18),
        STREAMING_DRM_ERROR_EXPIRED_OTP_ACCESS(-19),

        STREAMING_DRM_ERROR_VERIFY_APPLICATION_FAILED(-20),

        STREAMING_DRM_NOT_INITIALIZED(-21),

        /**
         * 0x80000000 is Integer.MIN_VALUE. fromException also uses this constant to mean "no
         * match", so a message carrying -2147483648 ends up as an unknown error too.
         */
        STREAMING_DRM_ERROR_UNKNOWN_ERROR_CODE(0x80000000);

        public final int code;

        DrmErrorCode(int code) {
            this.code = code;
        }
    }

    public static class DrmException extends IOException {

        public static final int DEFAULT_CODE = 0;
        public final DrmErrorCode errorCode;

        /**
         * Used only by fromException, for recognised codes, so the message names the code and the
         * original exception stays as the cause.
         */
        private DrmException(String message,
                             DrmErrorCode errorCode,
                             Throwable cause) {
            super(message, cause);
            this.errorCode = errorCode;
        }

        public DrmException(Throwable cause) {
            super(cause);
            
            // This constructor always records the unknown code. IOException(cause) takes its
            // message from the cause's toString when the cause is not null.
            this.errorCode = DrmErrorCode.STREAMING_DRM_ERROR_UNKNOWN_ERROR_CODE;
        }
    }

    public static DrmException fromException(Exception e) {
        DrmErrorCode errorCode = DrmErrorCode.STREAMING_DRM_ERROR_UNKNOWN_ERROR_CODE;
        String message = e.getMessage();
        // A null message, or one without this exact prefix, skips parsing and keeps the unknown
        // code.
        if (message != null && message.startsWith("DRM_EXCEPTION: ")) {
            try {
                // substring(15) drops the 15-character prefix, and the rest must be a bare
                // integer. "DRM_EXCEPTION: -16" gives -16, which is
                // STREAMING_DRM_ERROR_INVALID_AUTHCODE. "DRM_EXCEPTION: -16 x" throws
                // NumberFormatException, which is ignored, leaving the unknown code.
                int code = Integer.parseInt(message.substring(15));
                for (DrmErrorCode drmErrorCode : DrmErrorCode.values()) {
                    if (drmErrorCode.code == code) {
                        errorCode = drmErrorCode;
                        break;
                    }
                }
            } catch (NumberFormatException ignored) { }
        }

        // Only a matched code gets a message built from the constant's name, an opening
        // parenthesis and the code; StringHelper appends the code and ")".
        if (errorCode != DrmErrorCode.STREAMING_DRM_ERROR_UNKNOWN_ERROR_CODE) {
            String m = StringHelper.appendIntAndString(new StringBuilder(errorCode.name())
                    .append("("), errorCode.code, ")");
            return new DrmException(m, errorCode, e);
        } else {
            return new DrmException(e);
        }
    }

    public static byte[] getPlayInfo(String contentId) throws DrmException {
        try {
            byte[] result = a(contentId);
            if (result != null) {
                return result;
            } else {
                // This is thrown inside the try, so the catch below converts it. Its message lacks
                // the prefix, so the result carries the unknown code.
                throw new IllegalStateException("failed to get PlayInfo");
            }
        } catch (Exception e) {
            // Every Exception, checked or runtime, leaves as a DrmException with the original kept
            // as the cause.
            throw fromException(e);
        }
    }

    /**
     * Declared native. getPlayInfo treats a null return as a failure.
     */
    public static native byte[] a(String contentId);
}
