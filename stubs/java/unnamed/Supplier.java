// Stand-in for a dagger Provider/Factory as renamed in the Play Services ads fragments.
package unnamed;

public interface Supplier<T> {
    T get();
}
