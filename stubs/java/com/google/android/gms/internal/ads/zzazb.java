// Stand-in for the Play Services ads internal zzazb (version/size info parcel), plain.
package com.google.android.gms.internal.ads;

public class zzazb {
    public int d;
    public int e;
}
