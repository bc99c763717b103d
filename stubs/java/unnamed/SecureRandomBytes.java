// Stand-in for Tink's subtle.Random (Play Services ads' shaded copy).
package unnamed;

import java.security.SecureRandom;

public final class SecureRandomBytes {
    private static final SecureRandom RANDOM = new SecureRandom();

    public static byte[] generate(int size) {
        byte[] bytes = new byte[size];
        RANDOM.nextBytes(bytes);
        return bytes;
    }
}
