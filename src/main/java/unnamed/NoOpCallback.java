/*
 * A ResultCallback2 whose accept ignores the value it receives.
 */
package unnamed;

public final class NoOpCallback<T> implements ResultCallback2<T> {
    @Override
    public final void accept(T t) {
    }
}
