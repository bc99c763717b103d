// Stand-in for Play Services ads' shaded Tink HashType enum.
package com.google.android.gms.internal.ads;

public enum zzdmt {
    UNKNOWN_HASH, SHA1, SHA384, SHA256, SHA512
}
