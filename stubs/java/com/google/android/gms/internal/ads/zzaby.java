// Stand-in for the Play Services ads internal zzaby (native ad options parcel), plain.
package com.google.android.gms.internal.ads;

public class zzaby {
}
