// Stand-in for the compiler's switch map over Tink's HashType (zzdmt) in Play Services ads.
package unnamed;

import com.google.android.gms.internal.ads.zzdmt;

public final class ui2 {
    public static final int[] $SwitchMap$com$google$android$gms$internal$ads$zzdmt = new int[zzdmt.values().length];

    static {
        $SwitchMap$com$google$android$gms$internal$ads$zzdmt[zzdmt.SHA1.ordinal()] = 1;
        $SwitchMap$com$google$android$gms$internal$ads$zzdmt[zzdmt.SHA256.ordinal()] = 2;
        $SwitchMap$com$google$android$gms$internal$ads$zzdmt[zzdmt.SHA512.ordinal()] = 3;
    }
}
