package unnamed;

public final class ValueSupplier implements Supplier {
  public final ValueHolder holder;

  public ValueSupplier(ValueHolder holder) {
    this.holder = holder;
  }

  /**
   * Reads holder.value on every call, so later changes to the holder are seen.
   */
  @Override
  public final Object get() {
    return holder.value;
  }
}
