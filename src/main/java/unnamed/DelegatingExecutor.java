/*
 * Listeners added here are passed straight to the wrapped future, so they run when that future
 * completes, not when this future's own state changes. The constructor throws NullPointerException
 * on a null delegate.
 */
package unnamed;

import com.google.common.util.concurrent.AbstractFuture;

import java.util.Objects;
import java.util.concurrent.Executor;

/**
 * Forwards listener registration to a wrapped future.
 */
public class DelegatingExecutor<V> extends AbstractFuture<V> implements ListenableFuture<V> {

    public final ListenableFuture delegate;

    public DelegatingExecutor(ListenableFuture delegate) {
        this.delegate = Objects.requireNonNull(delegate);
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        delegate.addListener(listener, executor);
    }
}
