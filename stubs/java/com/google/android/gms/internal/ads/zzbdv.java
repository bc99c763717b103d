// Stand-in for the Play Services ads internal zzbdv (web view creation failure), plain.
package com.google.android.gms.internal.ads;

public class zzbdv extends Exception {
    public zzbdv(String message) {
        super(message);
    }
}
