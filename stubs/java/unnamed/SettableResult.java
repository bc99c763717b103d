// Stand-in for a Play Services ads settable future, plain.
package unnamed;

public class SettableResult<T> implements PendingResult<T> {
    public T value;
    public Throwable failure;

    public void set(T value) {
        this.value = value;
    }

    public void setException(Throwable failure) {
        this.failure = failure;
    }
}
