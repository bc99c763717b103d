// Stand-in for the Play Services ads internal zzasd (reward item parcel: type and amount), plain.
package com.google.android.gms.internal.ads;

public class zzasd {
    public final String type;
    public final int amount;

    public zzasd(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }
}
