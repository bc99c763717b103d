// Stand-in for a dagger Factory as renamed in the Play Services ads fragments.
package unnamed;

public interface InstanceSupplier<T> {
    T get();
}
