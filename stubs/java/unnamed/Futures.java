// Stand-in for the ads copy of Guava Futures, plain: results that never complete.
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class Futures {
    public static ListenableFuture transform(ListenableFuture<?> input, Object function, Executor executor) {
        return new SettableResultFuture<>();
    }

    public static ListenableFuture withTimeout(ListenableFuture<?> input, long time, TimeUnit unit, ScheduledExecutorService scheduler) {
        return new SettableResultFuture<>();
    }
}
