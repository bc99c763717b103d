// Stand-in for a Play Services ads future supplier, plain.
package unnamed;

public interface FutureSupplier<T> {
    FutureResult<T> supply();
}
