// Stand-in for the Play Services ads internal zzae (network error of the ads HTTP stack), plain.
package com.google.android.gms.internal.ads;

public class zzae extends Exception {
    public zzae(String message) {
        super(message);
    }
}
