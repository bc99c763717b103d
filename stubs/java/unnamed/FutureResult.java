// Stand-in for a Play Services ads future, plain.
package unnamed;

public interface FutureResult<T> {
}
