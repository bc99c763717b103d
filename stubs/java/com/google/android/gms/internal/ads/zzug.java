// Stand-in for the Play Services ads internal zzug (ad loader options parcel), plain.
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

public class zzug implements Parcelable {
    public static final Parcelable.Creator<zzug> CREATOR = new Parcelable.Creator<zzug>() {
        @Override
        public zzug createFromParcel(Parcel parcel) {
            return new zzug();
        }

        @Override
        public zzug[] newArray(int size) {
            return new zzug[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
