// Stand-in for Play Services ads' shaded protobuf ByteString: an immutable byte sequence.
package com.google.android.gms.internal.ads;

public final class zzdqk {
    // ByteString.EMPTY
    public static final zzdqk c = new zzdqk(new byte[0]);
    private final byte[] bytes;

    private zzdqk(byte[] bytes) {
        this.bytes = bytes;
    }

    // ByteString.copyFrom(bytes, offset, size)
    public static zzdqk C(byte[] bytes, int offset, int size) {
        byte[] copy = new byte[size];
        System.arraycopy(bytes, offset, copy, 0, size);
        return new zzdqk(copy);
    }

    public int size() {
        return bytes.length;
    }

    public byte[] toByteArray() {
        return bytes.clone();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof zzdqk && java.util.Arrays.equals(bytes, ((zzdqk) o).bytes);
    }

    @Override
    public int hashCode() {
        // The number can differ from protobuf's ByteString hash, which starts from the length
        // rather than 1.
        return java.util.Arrays.hashCode(bytes);
    }
}
