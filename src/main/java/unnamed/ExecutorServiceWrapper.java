/*
 * Adapts a plain ExecutorService to Guava's ListeningExecutorService. Every lifecycle call and
 * every execute call goes unchanged to the wrapped executor. The Guava base class supplies the
 * submit and invoke methods, which return ListenableFutures and run their work through execute.
 */
package unnamed;

import com.google.common.util.concurrent.AbstractListeningExecutorService;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public class ExecutorServiceWrapper extends AbstractListeningExecutorService {

    public final ExecutorService executor;

    public ExecutorServiceWrapper(ExecutorService executor) {
        // A null executor fails here, when the wrapper is built, and not later on the first
        // forwarded call.
        Objects.requireNonNull(executor);
        this.executor = executor;
    }

    @Override
    public final boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        return this.executor.awaitTermination(timeout, unit);
    }

    @Override
    public final void execute(Runnable command) {
        this.executor.execute(command);
    }

    @Override
    public final boolean isShutdown() {
        return this.executor.isShutdown();
    }

    @Override
    public final boolean isTerminated() {
        return this.executor.isTerminated();
    }

    @Override
    public final void shutdown() {
        this.executor.shutdown();
    }

    @Override
    public final List<Runnable> shutdownNow() {
        return this.executor.shutdownNow();
    }
}
