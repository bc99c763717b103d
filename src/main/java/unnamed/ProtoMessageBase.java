/*
 * Base for small message types that serialize themselves. Subclasses override
 * computeSerializedSize and writeTo; toByteArray sizes an array from the first, fills it with the
 * second, and checks that they agree. cachedSize holds the last computed size and is -1 until one
 * is computed. clone delegates to copy, and toString prints fields reflectively.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzdrb;
import com.google.android.gms.internal.ads.zzdvn;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

public class ProtoMessageBase {
    public volatile int cachedSize = -1;

    public static final byte[] toByteArray(ProtoMessageBase protoMessageBase) {
        // The size is recomputed here, so the cache is refreshed even if it was already set.
        int size = protoMessageBase.computeCachedSize();
        byte[] bArr = new byte[size];
        try {
            CodedOutput output = new CodedOutput(bArr, 0, size);
            protoMessageBase.writeTo(output);
            // A non-zero remainder means writeTo wrote fewer bytes than computeSerializedSize
            // promised, which is reported as an IllegalStateException.
            if (output.buffer.remaining() == 0) {
                return bArr;
            }
            throw new IllegalStateException(String.format("Did not write as much data as expected, %s bytes remaining.", Integer.valueOf(output.buffer.remaining())));
        } catch (IOException e) {
            throw new RuntimeException("Serializing to a byte array threw an IOException (should never happen).", e);
        }
    }

    public int computeSerializedSize() {
        // The default of 0 matches the empty writeTo, so a base instance serializes to an empty
        // array.
        return 0;
    }

    public final int computeCachedSize() {
        int computeSerializedSize = computeSerializedSize();
        this.cachedSize = computeSerializedSize;
        return computeSerializedSize;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public ProtoMessageBase copy() throws CloneNotSupportedException {
        // Object.clone makes a shallow copy and throws CloneNotSupportedException unless the
        // runtime class implements Cloneable.
        return (ProtoMessageBase) super.clone();
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        try {
            ByteUtil.appendFields(null, this, new StringBuffer(), buffer);
        } catch (IllegalAccessException e) {
            // Reflection failures produce an error string instead of throwing out of toString.
            return "Error printing proto: " + e.getMessage();
        } catch (InvocationTargetException e2) {
            return "Error printing proto: " + e2.getMessage();
        }
        return buffer.toString();
    }

    public void writeTo(CodedOutput output) throws zzdrb.zzb, zzdvn {
    }
}
