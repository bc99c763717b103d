// Stand-in for the Play Services ads internal zzagb (remote asset response parcel), plain.
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Writes no fields and reads none back, unlike the Play Services parcel, so unparcelled copies
 * hold default values.
 */
public class zzagb implements Parcelable {
    public static final Parcelable.Creator<zzagb> CREATOR = new Parcelable.Creator<zzagb>() {
        @Override
        public zzagb createFromParcel(Parcel parcel) {
            return new zzagb();
        }

        @Override
        public zzagb[] newArray(int size) {
            return new zzagb[size];
        }
    };
    public boolean c;
    public String d;
    public int e;
    public byte[] f;
    public String[] g;
    public String[] h;
    public boolean i;
    public long j;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
