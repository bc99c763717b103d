// Stand-in for a Play Services ads result callback (both call shapes, doing nothing unless overridden).
package unnamed;

public interface ResultCallback2<T> {
    default void accept(T value) {
    }

    default void writeResult(Object value) {
    }
}
