// Stand-in for Tink's Mac primitive interface (Play Services ads' shaded copy).
package unnamed;

import java.security.GeneralSecurityException;

public interface Schema {
    byte[] computeMac(byte[] data, byte[] iv) throws GeneralSecurityException;
}
