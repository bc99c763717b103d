// Stand-in for the Play Services ads internal zzaqj (reads a parcelable from a file descriptor), plain: reads nothing.
package com.google.android.gms.internal.ads;

import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

public class zzaqj {
    public final ParcelFileDescriptor descriptor;

    public zzaqj(ParcelFileDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    public final <T extends Parcelable> T i0(Parcelable.Creator<T> creator) {
        return null;
    }
}
