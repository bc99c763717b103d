// Stand-in for a javax.inject Provider as renamed in the Play Services ads fragments.
package unnamed;

public interface Provider<T> {
    T get();
}
