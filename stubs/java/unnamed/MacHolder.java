// Stands in for zip4j's MacBasedPRF as the renamed PBKDF2 engine (Pbkdf2Generator) reads it: the served class keeps
// these fields private.
package unnamed;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;

public final class MacHolder {
    public final Mac mac;
    public final int macLength;
    public final String algorithm;

    public MacHolder(String algorithm) {
        this.algorithm = algorithm;
        try {
            this.mac = Mac.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
        this.macLength = mac.getMacLength();
    }
}
