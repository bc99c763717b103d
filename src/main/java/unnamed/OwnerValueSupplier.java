/*
 * Supplier returning owner.value, read again on every get, so later changes show.
 */
package unnamed;

public final class OwnerValueSupplier implements Supplier {
  public final ValueHolder owner;

  public OwnerValueSupplier(ValueHolder owner) {
    this.owner = owner;
  }

  @Override
  public final Object get() {
    return owner.value;
  }
}
