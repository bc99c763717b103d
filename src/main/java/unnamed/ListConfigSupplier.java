/*
 * Supplies the list value of the ListConfig obtained from the ListConfigFlags supplier, through
 * one shared singleton.
 */
package unnamed;

import java.util.List;

public final class ListConfigSupplier implements ValueSupplier {
    public static final ValueSupplier INSTANCE = new ListConfigSupplier();

    @Override
    public final Object get() {
        List list = FlagRegistry.registeredFlags;
        return ((ListConfig) ListConfigFlags.supplier.get()).getListValue();
    }
}
