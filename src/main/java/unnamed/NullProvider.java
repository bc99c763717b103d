/*
 * An InstanceSupplier whose get always returns null.
 */
package unnamed;

public final class NullProvider implements InstanceSupplier {
    public NullProvider(SupplierModule module) {}

    @Override
    public final Object get() {
        return null;
    }
}
