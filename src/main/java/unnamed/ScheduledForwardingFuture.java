/*
 * Pairs a listenable future with a separate scheduled future: getDelay and compareTo go to
 * scheduledDelegate, while all other future behaviour comes from the superclass wrapping delegate.
 */
package unnamed;

import java.util.concurrent.Delayed;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ScheduledForwardingFuture<V> extends DelegatingExecutor<V> implements ListenableFuture<V>, ScheduledFuture<V> {
    public final ScheduledFuture<?> scheduledDelegate;

    public ScheduledForwardingFuture(ListenableFuture<V> delegate, ScheduledFuture<?> scheduledDelegate) {
        super(delegate);
        this.scheduledDelegate = scheduledDelegate;
    }

    @Override
    public final boolean cancel(boolean flag) {
        // The scheduled future is cancelled only when cancelling the main one succeeded, so
        // cancelling after completion leaves it alone.
        boolean cancelled = super.cancel(flag);
        if (cancelled) {
            this.scheduledDelegate.cancel(flag);
        }

        return cancelled;
    }

    @Override
    public final int compareTo(Delayed other) {
        return this.scheduledDelegate.compareTo(other);
    }

    @Override
    public final long getDelay(TimeUnit unit) {
        return this.scheduledDelegate.getDelay(unit);
    }
}
