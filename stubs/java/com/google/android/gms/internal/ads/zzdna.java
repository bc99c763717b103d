// Stand-in for Play Services ads' shaded Tink KeyData: its KeyMaterialType enum.
package com.google.android.gms.internal.ads;

public final class zzdna {
    public enum zzb {
        UNKNOWN_KEYMATERIAL, SYMMETRIC, ASYMMETRIC_PRIVATE, ASYMMETRIC_PUBLIC, REMOTE
    }
}
