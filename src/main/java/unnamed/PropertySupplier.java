/*
 * Reads the holder's value field each time get is called, not once at construction.
 */
package unnamed;

public final class PropertySupplier implements Supplier {
    public final ValueHolder holder;

    public PropertySupplier(ValueHolder holder) {
        this.holder = holder;
    }

    @Override
    public final Object get() {
        return this.holder.value;
    }
}
