// Stand-in for Play Services ads' shaded protobuf CodedOutputStream: the size helpers.
package com.google.android.gms.internal.ads;

import java.io.IOException;

public abstract class zzdrb {
    // CodedOutputStream.OutOfSpaceException
    public static class zzb extends IOException {
        public zzb(String message) {
            super(message);
        }
    }

    // computeTagSize
    public static int L(int fieldNumber) {
        return varintSize(fieldNumber << 3);
    }

    // computeUInt32Size
    public static int m(int fieldNumber, int value) {
        // A negative value counts 10 bytes here because it widens to long; protobuf's
        // computeUInt32Size counts 5 for it.
        return L(fieldNumber) + varintSize(value);
    }

    // computeBytesSize
    public static int y(int fieldNumber, zzdqk value) {
        return L(fieldNumber) + varintSize(value.size()) + value.size();
    }

    public static int varintSize(long value) {
        int size = 1;
        while ((value & ~0x7FL) != 0) {
            value >>>= 7;
            size++;
        }
        return size;
    }
}
