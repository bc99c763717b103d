/*
 * Runnable holding a task host and a pending request; running it only checks that the host's
 * handler is non-null, throwing NullPointerException if it is not.
 */
package unnamed;

import java.util.Objects;

public final class DelayedTask implements Runnable {
    public final TaskHost host;
    public final PendingRequest request;

    public DelayedTask(TaskHost host, PendingRequest request) {
        this.host = host;
        this.request = request;
    }

    @Override
    public final void run() {
        TaskHost owner = this.host;
        Objects.requireNonNull(owner.handler);
    }

}
