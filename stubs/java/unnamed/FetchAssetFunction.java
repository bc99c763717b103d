// Stand-in for the Play Services ads fetch-asset step, plain.
package unnamed;

import com.google.android.gms.internal.ads.zzafz;

public class FetchAssetFunction {
    public FetchAssetFunction(zzafz request) {
    }
}
