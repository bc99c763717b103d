// Stand-in for Tink's HmacKey proto (Play Services ads' shaded copy).
package unnamed;

import com.google.android.gms.internal.ads.zzdmt;
import com.google.android.gms.internal.ads.zzdqk;

public class HmacKeyRecord {
    public Params params = new Params();
    public zzdqk keyValue = zzdqk.c;

    // HmacParams: the hash and the tag size
    public static class Params {
        public zzdmt hash = zzdmt.UNKNOWN_HASH;
        public int tagSize;

        public zzdmt getDefaultInstance() {
            return hash;
        }

        public int getHashType() {
            return tagSize;
        }
    }

    public Params getParams() {
        return params;
    }

    public zzdqk getKeyValue() {
        return keyValue;
    }
}
