package unnamed;

import java.security.GeneralSecurityException;

/**
 * Applies a cryptographic transform to a byte array.
 *
 */
public interface ByteCipher
{
    /**
     * Transforms the given bytes.
     *
     * @param plaintext The bytes to transform.
     * @return The transformed bytes.
     */
    byte[] apply(byte[] plaintext) throws GeneralSecurityException;
}
