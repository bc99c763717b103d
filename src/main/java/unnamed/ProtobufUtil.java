/*
 * Helpers for protobuf-lite messages: merging two messages of the same generated type into a new
 * message, and hashing long and boolean values. The static initializer looks up charsets and
 * checks the length of the shared empty array. That check can never fail, because the length is
 * zero.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzfo;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public final class ProtobufUtil {

    /** UTF-8 형식 지정 */
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    /** 빈 바이트 배열 */
    public static final byte[] EMPTY_BYTES = new byte[0];

    static {
        Charset.forName("ISO-8859-1");
        ByteBuffer.wrap(EMPTY_BYTES);
        // 빈 버퍼의 길이 검사
        int length = EMPTY_BYTES.length;
        zzfo invalidLength = null;
        if (length < 0) {
            invalidLength = zzfo.b();
        } else if (length + 0 > Integer.MAX_VALUE) {
            invalidLength = zzfo.a();
        }
        if (invalidLength != null) {
            throw new IllegalArgumentException(invalidLength);
        }
    }

    /** 같은 타입의 두 메시지를 병합한 새 메시지를 반환합니다. */
    public static Object mergeMessages(Object destMessage, Object srcMessage) {
        MessageLiteBuilder destMessageBuilder = ((MessageLite) destMessage).toBuilder();
        MessageLite srcMessageLite = (MessageLite) srcMessage;
        AbstractMessageBuilder destMessageBuilderLite = (AbstractMessageBuilder) destMessageBuilder;
        GeneratedMessageLite.Builder newMessageBuilderLite = (GeneratedMessageLite.Builder) destMessageBuilderLite;

        // The source must be an instance of the builder's default-instance class; a message of any
        // other type is rejected rather than merged field by field.
        if (newMessageBuilderLite.defaultInstance.getClass().isInstance(srcMessageLite)) {
            newMessageBuilderLite.mergeFrom((GeneratedMessageLite) (AbstractMessageLite) srcMessageLite);
        } else {
            throw new IllegalArgumentException(
                    "mergeFrom(MessageLite) can only merge messages of the same type.");
        }
        // buildPartial skips the required-field check, so the merged result may lack required
        // fields instead of throwing.
        return newMessageBuilderLite.buildPartial();
    }

    /**
     * 주어진 long 값의 해시 코드를 계산합니다.
     *
     * @param value 값
     * @return 값의 해시 코드입니다.
     */
    public static int hashLong(long value) {
        // Folds the high 32 bits into the low 32, as Long.hashCode does; for example, 0x100000001L
        // gives 1 ^ 1 = 0.
        return (int) (value ^ (value >>> 32));
    }

    public static int hashBoolean(boolean value) {
        // These are the same constants Boolean.hashCode returns for true and false.
        return value ? 1231 : 1237;
    }
}
