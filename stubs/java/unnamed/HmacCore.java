// Stand-in for Tink's subtle.PrfHmacJce / MacJce (Play Services ads' shaded copy): an HMAC with a cut tag.
package unnamed;

import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class HmacCore implements Schema {
    public final String algorithm;
    public final SecretKeySpec key;
    public final int tagSize;

    public HmacCore(String algorithm, SecretKeySpec key, int tagSize) {
        this.algorithm = algorithm;
        this.key = key;
        this.tagSize = tagSize;
    }

    @Override
    public byte[] computeMac(byte[] data, byte[] unused) throws GeneralSecurityException {
        Mac mac = Mac.getInstance(algorithm);
        mac.init(key);
        return Arrays.copyOf(mac.doFinal(data), tagSize);
    }
}
