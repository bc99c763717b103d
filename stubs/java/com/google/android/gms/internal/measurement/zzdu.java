// Stand-in for Play Services measurement's shaded protobuf ByteString.
package com.google.android.gms.internal.measurement;

public abstract class zzdu {
    // size
    public abstract int e();

    // byteAt
    public abstract byte m(int index);
}
