// Stand-in for a Play Services icing response parcel: a Status, a list and a string array.
package com.google.android.gms.internal.icing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.List;

import unnamed.StatusResponseCreator;

public final class zzo implements Parcelable {
    public static final Parcelable.Creator<zzo> CREATOR = new StatusResponseCreator();
    public final Status status;
    public final List<zzw> items;
    public final String[] strings;

    public zzo(Status status, List<zzw> items, String[] strings) {
        this.status = status;
        this.items = items;
        this.strings = strings;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeParcelable(parcel, 1, status, flags, false);
        SafeParcelWriter.writeTypedList(parcel, 2, items, false);
        SafeParcelWriter.writeStringArray(parcel, 3, strings, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
