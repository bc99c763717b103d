// Stand-in for a Play Services ads listener handed an ad event proto, plain.
package unnamed;

import com.google.android.gms.internal.ads.zzsy$zza;

public interface ConsumerHandler {
    void handle(zzsy$zza event);
}
