// Stand-in for the Play Services ads internal zzafz (remote asset request parcel), plain.
package com.google.android.gms.internal.ads;

public class zzafz {
    public final String url;
    public final String[] headerNames;
    public final String[] headerValues;

    public zzafz(String url, String[] headerNames, String[] headerValues) {
        this.url = url;
        this.headerNames = headerNames;
        this.headerValues = headerValues;
    }
}
