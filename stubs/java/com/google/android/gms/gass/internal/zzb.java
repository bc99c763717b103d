// Stand-in for Play Services gass' request parcel (com.google.android.gms.gass.internal): a version and a payload.
package com.google.android.gms.gass.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import unnamed.GassRequestParcelCreator;

public final class zzb implements Parcelable {
    public static final Parcelable.Creator<zzb> CREATOR = new GassRequestParcelCreator();
    public final int version;
    public final byte[] payload;

    public zzb(int version, byte[] payload) {
        this.version = version;
        this.payload = payload;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, version);
        SafeParcelWriter.writeByteArray(parcel, 2, payload, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
