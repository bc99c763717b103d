// Stand-in for a Tink symmetric key format proto (Play Services ads' shaded copy). Parsing is not kept: it
// gives the default format.
package unnamed;

import com.google.android.gms.internal.ads.zzdqk;

public final class SymmetricKeyFormat implements KeyMessage {
    public static SymmetricKeyFormat parseFrom(zzdqk bytes) {
        return new SymmetricKeyFormat();
    }
}
