// Stand-in for Tink's AES parameter checks (Play Services ads' shaded copy).
package unnamed;

import java.security.GeneralSecurityException;

public final class AesValidators {
    public static void validateParams(AesKeyParams params) throws GeneralSecurityException {
        if (params == null) {
            throw new GeneralSecurityException("invalid AES parameters");
        }
    }
}
