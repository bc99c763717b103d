/*
 * Supplies the client value of the ClientConfig held by the ClientConfigFlags supplier, through
 * one shared singleton instance.
 */
package unnamed;

import java.util.List;

public final class ClientConfigSupplier implements ValueSupplier {
    public static final ValueSupplier INSTANCE = new ClientConfigSupplier();

    @Override
    public final Object get() {
        List list = FlagRegistry.registeredFlags;
        return ((ClientConfig) ClientConfigFlags.supplier.get()).getClientValue();
    }
}
