package unnamed;

public final class ValueProvider<T> implements Provider<T> {
    public final ValueHolder holder;

    public ValueProvider(ValueHolder holder) {
        this.holder = holder;
    }

    @Override
    public final T get() {
        // Reads holder.value on every call, so later changes to the holder are seen.
        return (T) this.holder.value;
    }
}
