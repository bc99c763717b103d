// Stand-in for a Tink AES key format proto (Play Services ads' shaded copy). Parsing is not kept: it gives the
// default format, whose key size 0 the key manager refuses.
package unnamed;

import com.google.android.gms.internal.ads.zzdqk;

public final class AesKeyFormat implements KeyMessage {
    public int keySize;
    public AesKeyParams params;

    public static AesKeyFormat parseFrom(zzdqk bytes) {
        return new AesKeyFormat();
    }

    public int getKeySize() {
        return keySize;
    }

    public AesKeyParams getParams() {
        return params;
    }
}
