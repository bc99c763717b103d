package unnamed;

import java.util.Objects;
import java.util.concurrent.Executor;

/**
 * Forwards listener registration to a wrapped future.
 */
public class DelegatingExecutor extends AbstractFluentFuture implements ListenableFuture {

    public final ListenableFuture delegate;

    public DelegatingExecutor(ListenableFuture delegate) {
        // Rejects null up front, so addListener never runs against a missing delegate.
        this.delegate = Objects.requireNonNull(delegate);
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        // Listeners fire when the wrapped future completes, on the executor given here.
        delegate.addListener(listener, executor);
    }
}
