// Stand-in for the Play Services ads listener-set action (one call on one listener), renamed.
package unnamed;

public interface Consumer<T> {
    void accept(T target);
}
