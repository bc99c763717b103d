// Stand-in for the ChaCha20Poly1305 primitive factory of Play Services ads' shaded Tink copy; the cipher is not
// available here, so it refuses.
package unnamed;

import java.security.GeneralSecurityException;

public final class AeadFactory extends Converter {
    public AeadFactory(Class<?> primitiveClass) {
        super(primitiveClass);
    }

    @Override
    public Object getPrimitive(Object key) throws GeneralSecurityException {
        throw new GeneralSecurityException("ChaCha20Poly1305 is not available");
    }
}
