package unnamed;

public final class ValueProvider implements Provider {
    public final ValueHolder holder;

    public ValueProvider(ValueHolder holder) {
        this.holder = holder;
    }

    @Override
    public final Object get() {
        // Reads holder.value on every call, so later changes to the holder are seen.
        return this.holder.value;
    }
}
