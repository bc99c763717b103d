// Stand-in for the Play Services ads listening executor service, plain.
package unnamed;

import java.util.concurrent.Callable;

public interface FutureExecutor {
    <O> ListenableFuture<O> submit(Callable<O> callable);
}
