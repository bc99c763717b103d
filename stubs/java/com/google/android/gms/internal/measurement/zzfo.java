// Stand-in for Play Services measurement's shaded protobuf InvalidProtocolBufferException.
package com.google.android.gms.internal.measurement;

import java.io.IOException;

public class zzfo extends IOException {
    public zzfo(String message) {
        super(message);
    }

    public static zzfo a() {
        // This is shorter than protobuf's message, which goes on to suggest setSizeLimit() to
        // raise the limit.
        return new zzfo("Protocol message was too large.  May be malicious.");
    }

    public static zzfo b() {
        return new zzfo("CodedInputStream encountered an embedded string or message which claimed to have negative size.");
    }

    public static zzfo e() {
        return new zzfo("Protocol message had invalid UTF-8.");
    }
}
