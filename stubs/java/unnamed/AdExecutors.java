// Stand-in for the Play Services ads executors, plain: calls run on the calling thread.
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class AdExecutors {
    public static final Executor DEFAULT_EXECUTOR = Runnable::run;
    public static final Executor BACKGROUND = DEFAULT_EXECUTOR;
    public static final Executor listenerExecutor = DEFAULT_EXECUTOR;
    public static final Executor callbackExecutor = DEFAULT_EXECUTOR;
    public static final ListeningExecutor defaultExecutor = Runnable::run;
    public static final ScheduledExecutorService scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
}
