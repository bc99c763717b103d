// Stand-in for a Play Services ads dagger provider, plain.
package unnamed;

public interface ComponentProvider<T> {
    T get();
}
