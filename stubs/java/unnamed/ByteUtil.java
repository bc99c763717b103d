// Stand-in for helpers that Play Services' shaded copies (ads, measurement, protobuf, Tink) call under one name;
// the ads logging helpers write to logcat.
package unnamed;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;

public final class ByteUtil {
    public static Object runLoader(MapLoader loader) {
        return loader.loadMap();
    }

    // Memoizes the provider: the first value read is kept.
    public static <T> ValueProvider<T> doubleCheck(final ValueProvider<T> provider) {
        return new ValueProvider<T>() {
            private volatile boolean read;
            private T value;

            @Override
            public synchronized T get() {
                if (!read) {
                    value = provider.get();
                    read = true;
                }
                return value;
            }
        };
    }

    public static boolean isOneByte(byte b) {
        return b >= 0;
    }

    /**
     * Protobuf's UTF-8 decoder rejects overlong or malformed sequences with
     * InvalidProtocolBufferException; these stub decoders check nothing and just combine the bits.
     */
    public static void decodeTwoBytes(byte b1, byte b2, char[] out, int pos) {
        out[pos] = (char) (((b1 & 0x1F) << 6) | (b2 & 0x3F));
    }

    public static void decodeThreeBytes(byte b1, byte b2, byte b3, char[] out, int pos) {
        out[pos] = (char) (((b1 & 0x0F) << 12) | ((b2 & 0x3F) << 6) | (b3 & 0x3F));
    }

    public static void decodeFourBytes(byte b1, byte b2, byte b3, byte b4, char[] out, int pos) {
        int codePoint = ((b1 & 0x07) << 18) | ((b2 & 0x3F) << 12) | ((b3 & 0x3F) << 6) | (b4 & 0x3F);
        out[pos] = Character.highSurrogate(codePoint);
        out[pos + 1] = Character.lowSurrogate(codePoint);
    }

    public static byte[] concat(byte[]... chunks) {
        int length = 0;
        for (byte[] chunk : chunks) {
            length += chunk.length;
        }
        byte[] result = new byte[length];
        int pos = 0;
        for (byte[] chunk : chunks) {
            System.arraycopy(chunk, 0, result, pos, chunk.length);
            pos += chunk.length;
        }
        return result;
    }

    // MessageNanoPrinter: one "name: value" line per public instance field of the message class that is set,
    // names in snake case.
    public static void appendFields(String name, Object message, StringBuffer indent, StringBuffer out)
            throws IllegalAccessException, InvocationTargetException {
        for (java.lang.reflect.Field field : message.getClass().getFields()) {
            Object value = field.get(message);
            if (value != null && !java.lang.reflect.Modifier.isStatic(field.getModifiers())
                    && field.getDeclaringClass() != ProtoMessageBase.class) {
                String fieldName = field.getName().replaceAll("([A-Z])", "_$1").toLowerCase(java.util.Locale.ROOT);
                out.append(indent).append(fieldName).append(": ").append(value).append('\n');
            }
        }
    }

    public static void log(String message) {
        Log.d("Ads", message);
    }

    public static void logDebug(String message) {
        Log.d("Ads", message);
    }

    public static void logInfo(String message) {
        Log.i("Ads", message);
    }

    public static void logMessage(String message) {
        Log.i("Ads", message);
    }

    public static void warn(String message) {
        Log.w("Ads", message);
    }

    public static void logWarning(String message) {
        Log.w("Ads", message);
    }

    public static void logError(String message, Throwable throwable) {
        Log.e("Ads", message, throwable);
    }

    public static void refreshDebugLogging(Context context) {
    }

    public static void track(Object result, String name) {
    }
}
