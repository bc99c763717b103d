package unnamed;

public interface ValueSupplier {
  /**
   * Reads the current value on every call.
   */
  Object get();
}
