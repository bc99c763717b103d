/*
 * Wraps a registry of Schema primitives into one Schema. Its computeMac output is the primary
 * entry's identifier followed by the primary primitive's MAC, and non-primary entries are never
 * consulted. The static block only looks up a logger and keeps no reference to it.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.logging.Logger;

public class PrimitiveSetFactory implements PrimitiveWrapper {
    static {
        Logger.getLogger(PrimitiveSetFactory.class.getName());
    }

    @Override
    public final Class<Schema> getPrimitiveType() {
        return Schema.class;
    }

    @Override
    public final Object wrap(PrimitiveRegistry registry) {
        // The second constructor argument is an unused marker, so null is passed.
        return new MacWrapper(registry, null);
    }

    public static final class MacWrapper implements Schema
    {
        public final PrimitiveRegistry<Schema> primitiveSet;

        public MacWrapper(
                PrimitiveRegistry macs, ConstructorMarker unused) {
            primitiveSet = macs;
        }

        @Override
        public final byte[] computeMac(byte[] data, byte[] iv) throws GeneralSecurityException {
            // 주 항목의 식별자를 주 프리미티브의 결과 앞에 붙입니다.
            return ByteUtil.concat(primitiveSet.primary.getIdentifier(), ((Schema) primitiveSet.primary.primitive).computeMac(data, iv));
        }
    }
}
