// Stand-in for the Play Services ads internal zzajr (JS engine error), plain.
package com.google.android.gms.internal.ads;

public class zzajr extends Exception {
    public zzajr(String message) {
        super(message);
    }
}
