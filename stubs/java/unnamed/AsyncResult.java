// Stand-in for a Play Services ads future result, plain.
package unnamed;

public interface AsyncResult<T> {
}
