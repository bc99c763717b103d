// Stand-in for Tink's PrimitiveFactory (Play Services ads' shaded copy): makes a primitive from a key.
package unnamed;

import java.security.GeneralSecurityException;

public abstract class Converter {
    public final Class<?> primitiveClass;

    public Converter(Class<?> primitiveClass) {
        this.primitiveClass = primitiveClass;
    }

    public abstract Object getPrimitive(Object key) throws GeneralSecurityException;
}
