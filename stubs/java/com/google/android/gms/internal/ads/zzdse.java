// Stand-in for Play Services ads' shaded protobuf InvalidProtocolBufferException.
package com.google.android.gms.internal.ads;

import java.io.IOException;

public class zzdse extends IOException {
    public zzdse(String message) {
        super(message);
    }
}
