// Stand-in for the Play Services ads internal zzdco (ad loading stage), plain.
package com.google.android.gms.internal.ads;

public enum zzdco {
    RENDERER
}
