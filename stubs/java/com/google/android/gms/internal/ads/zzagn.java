// Stand-in for the Play Services ads internal zzagn (adapter status parcel), plain.
package com.google.android.gms.internal.ads;

public class zzagn {
    public final String name;
    public final boolean ready;
    public final int latency;
    public final String description;

    public zzagn(String name, boolean ready, int latency, String description) {
        this.name = name;
        this.ready = ready;
        this.latency = latency;
        this.description = description;
    }
}
