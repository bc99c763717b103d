/*
 * Supplies the holder's value field, reading it anew on each get call.
 */
package unnamed;

public final class SupplierAdapter implements Supplier {
    public final ValueHolder holder;

    public SupplierAdapter(ValueHolder holder) {
        this.holder = holder;
    }

    @Override
    public final Object get() {
        return this.holder.value;
    }
}
