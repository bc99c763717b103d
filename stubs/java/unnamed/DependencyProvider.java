// Stand-in for a dagger Provider as renamed in the Play Services ads fragments.
package unnamed;

public interface DependencyProvider<T> {
    T get();
}
