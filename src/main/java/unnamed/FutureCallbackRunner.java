/*
 * Passes the outcome of a completed Future to a Guava FutureCallback when run. A value goes to
 * onSuccess; a thrown cause, runtime exception or error goes to onFailure.
 */
package unnamed;

import com.google.common.base.MoreObjects;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class FutureCallbackRunner<V> implements Runnable {
    public final FutureCallback<? super V> callback;
    public final Future<V> future;

    public FutureCallbackRunner(Future<V> future, FutureCallback<? super V> callback) {
        this.future = future;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Object obj;
        try {
            // getDone never waits: on a future that is not done it throws IllegalStateException,
            // and a cancelled one throws CancellationException. Both are RuntimeExceptions, so
            // both reach onFailure.
            obj = Futures.getDone(this.future);
        } catch (ExecutionException e) {
            FutureCallback<? super V> callback = this.callback;
            // Unwraps the ExecutionException so the callback receives the task's own exception.
            callback.onFailure(e.getCause());
            return;
        } catch (RuntimeException | Error e) {
            this.callback.onFailure(e);
            return;
        }
        this.callback.onSuccess((V) obj);
    }

    @Override
    public final String toString() {
        FutureCallback<? super V> callback = this.callback;
        return MoreObjects.toStringHelper(FutureCallbackRunner.class.getSimpleName()).addValue(callback).toString();
    }
}
