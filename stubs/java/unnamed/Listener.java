// Stand-in for the Play Services ads listener entry: a listener and the executor it is called on.
package unnamed;

import java.util.concurrent.Executor;

public class Listener<T> {
    public final T target;
    public final Executor executor;

    public Listener(T target, Executor executor) {
        this.target = target;
        this.executor = executor;
    }
}
