// Stand-in for Tink's subtle.Validators.validateVersion (Play Services ads' shaded copy): only version 0.
package unnamed;

import java.security.GeneralSecurityException;

public final class VersionValidator {
    public static void validate(int version) throws GeneralSecurityException {
        if (version < 0 || version > 0) {
            throw new GeneralSecurityException(
                    "key has version " + version + "; only keys with version in range [0..0] are supported");
        }
    }
}
