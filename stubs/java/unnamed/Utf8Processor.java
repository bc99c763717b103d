// Stand-in for protobuf's Utf8.Processor (Play Services measurement's shaded copy).
package unnamed;

import com.google.android.gms.internal.measurement.zzfo;

public abstract class Utf8Processor {
    public abstract int countValidUtf8(int state, byte[] bytes, int index, int limit);

    public abstract int encodeUtf8(CharSequence text, byte[] bytes, int offset, int length);

    public abstract String decodeUtf8(byte[] bytes, int offset, int size) throws zzfo;
}
