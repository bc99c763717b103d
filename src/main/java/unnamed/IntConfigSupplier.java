/*
 * Supplies the IntConfig's numeric value, narrowed with an (int) cast and boxed as an Integer.
 */
package unnamed;

import java.util.List;

public final class IntConfigSupplier implements ValueSupplier {
    public static final ValueSupplier INSTANCE = new IntConfigSupplier();

    @Override
    public final Object get() {
        List list = FlagRegistry.registeredFlags;
        return Integer.valueOf((int) ((IntConfig) IntConfigFlags.supplier.get()).getNumericValue());
    }
}
