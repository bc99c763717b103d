// Stand-in for a Play Services ads settable future, plain: a FutureTask set by hand.
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;

public class SettableResultFuture<V> extends FutureTask<V> implements ListenableFuture<V>, ConnectionCallback {
    public SettableResultFuture() {
        super(() -> null);
    }

    @Override
    public void set(V value) {
        super.set(value);
    }

    @Override
    public void setException(Throwable failure) {
        super.setException(failure);
    }

    @Override
    public void fail(Exception failure) {
        setException(failure);
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
    }
}
