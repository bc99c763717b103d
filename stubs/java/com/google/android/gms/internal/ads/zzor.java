// Stand-in for the Play Services ads internal zzor (parcelable read field by field), plain.
package com.google.android.gms.internal.ads;

import android.os.Parcel;

public class zzor {
    public zzor(Parcel parcel) {
    }
}
