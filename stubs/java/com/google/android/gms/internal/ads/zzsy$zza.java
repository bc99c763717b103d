// Stand-in for the Play Services ads internal zzsy.zza (ad event proto), plain.
package com.google.android.gms.internal.ads;

public class zzsy$zza {
}
