// Stand-in for Tink's KeyData proto (Play Services ads' shaded copy): a type URL and the serialized key.
package unnamed;

import com.google.android.gms.internal.ads.zzdqk;

public class KeyParams {
    public String typeUrl = "";
    public zzdqk payload = zzdqk.c;

    public String getTypeUrl() {
        return typeUrl;
    }

    public zzdqk getPayload() {
        return payload;
    }
}
