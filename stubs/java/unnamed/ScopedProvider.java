// Stand-in for a dagger scoped Provider as renamed in the Play Services ads fragments.
package unnamed;

public interface ScopedProvider<T> {
    T get();
}
