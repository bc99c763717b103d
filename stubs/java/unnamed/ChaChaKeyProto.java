// Stand-in for Tink's ChaCha20Poly1305Key proto (Play Services ads' shaded copy). Parsing is not kept: it gives
// the default key, whose empty key value the key manager refuses.
package unnamed;

import com.google.android.gms.internal.ads.zzdqk;

public final class ChaChaKeyProto implements KeyMessage {
    public final int version;
    public final zzdqk keyValue;

    public ChaChaKeyProto(int version, zzdqk keyValue) {
        this.version = version;
        this.keyValue = keyValue;
    }

    public static ChaChaKeyProto parse(zzdqk bytes) {
        return new ChaChaKeyProto(0, zzdqk.c);
    }

    public int getVersion() {
        return version;
    }

    public zzdqk getKeyValue() {
        return keyValue;
    }
}
