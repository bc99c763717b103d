// Stand-in for Play Services ads' shaded protobuf nano CodedOutputByteBufferNano.OutOfSpaceException.
package com.google.android.gms.internal.ads;

import java.io.IOException;

public class zzdvn extends IOException {
    public zzdvn(String message) {
        super(message);
    }
}
