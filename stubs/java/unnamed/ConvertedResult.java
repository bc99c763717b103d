// Stand-in for a Tink primitive built from serialized key data and its key manager (Play Services ads' shaded copy).
package unnamed;

import com.google.android.gms.internal.ads.zzdqk;

public final class ConvertedResult {
    public final zzdqk payload;
    public final TypeHandler handler;

    public ConvertedResult(zzdqk payload, TypeHandler handler) {
        this.payload = payload;
        this.handler = handler;
    }
}
