// Stand-in for a Play Services ads async source, plain.
package unnamed;

public interface AsyncSource<T> {
    PendingResult<T> load();
}
