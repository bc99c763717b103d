/*
 * Wraps submitted work in a SubscriptionManager tied to this builder's scheduler and task group.
 */
package unnamed;

import java.util.Collections;
import java.util.concurrent.Callable;

public final class TaskBuilder {

    public final TaskScheduler scheduler;
    public final Object taskGroup;

    /**
     * The access argument is not kept.
     */
    public TaskBuilder(TaskScheduler scheduler, Object taskGroup, SchedulerAccess access) {
        this.scheduler = scheduler;
        this.taskGroup = taskGroup;
    }

    /**
     * Hands the callable to the executor, then wraps the returned future exactly as submitFuture
     * does.
     */
    public final <O> SubscriptionManager<O> submit(Callable<O> callable, FutureExecutor executor) {
        ListenableFuture<O> future = executor.submit(callable);
        return submitFuture(future);
    }

    public final <O> SubscriptionManager<O> submitFuture(ListenableFuture<O> future) {
        // Each manager starts with the scheduler's default state and an empty list.
        return new SubscriptionManager<>(scheduler, taskGroup, TaskScheduler.DEFAULT_STATE, Collections.emptyList(), future);
    }
}
