// Stand-in for a Play Services ads future, plain.
package unnamed;

public interface ResultFuture<V> extends ListenableFuture<V> {
}
