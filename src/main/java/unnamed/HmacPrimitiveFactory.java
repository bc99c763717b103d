/*
 * Builds an HmacCore from an HmacKeyRecord. The key bytes become an HMAC SecretKeySpec, the value
 * of getParams().getHashType() is passed as the tag size, and the value of
 * getParams().getDefaultInstance() picks the algorithm.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzdmt;

import java.security.GeneralSecurityException;

import javax.crypto.spec.SecretKeySpec;

public final class HmacPrimitiveFactory extends Converter {
    public HmacPrimitiveFactory(Class keyClass) {
        super(keyClass);
    }

    @Override
    public final Object getPrimitive(Object o) throws GeneralSecurityException {
        HmacKeyRecord key = (HmacKeyRecord) o;
        zzdmt hash = key.getParams().getDefaultInstance();
        byte[] keyValue = key.getKeyValue().toByteArray();
        SecretKeySpec keySpec = new SecretKeySpec(keyValue, "HMAC");
        int tagSize = key.getParams().getHashType();
        // The ordinal goes through ui2's switch table: cases 1 to 3 give SHA-1, SHA-256 and
        // SHA-512, and any other value throws GeneralSecurityException.
        switch (ui2.$SwitchMap$com$google$android$gms$internal$ads$zzdmt[hash.ordinal()]) {
            case 1:
                return new HmacCore("HMACSHA1", keySpec, tagSize);
            case 2:
                return new HmacCore("HMACSHA256", keySpec, tagSize);
            case 3:
                return new HmacCore("HMACSHA512", keySpec, tagSize);
            default:
                throw new GeneralSecurityException("unknown hash");
        }
    }
}
