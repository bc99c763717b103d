/*
 * Carries one load failure (request, response, exception and retry flag) so it can be handed to an
 * executor and later replayed as a single onLoadError call on the listener.
 */
package unnamed;

import java.io.IOException;

public final class DeliverFailureRunnable implements Runnable {
    public final LoadErrorListener.Source holder;
    public final LoadErrorListener owner;
    public final LoadRequest request;
    public final LoadResponse response;
    public final IOException exception;
    public final boolean shouldRetry;

    public DeliverFailureRunnable(LoadErrorListener.Source holder, LoadErrorListener owner, LoadRequest request, LoadResponse response, IOException exception, boolean shouldRetry) {
        this.holder = holder;
        this.owner = owner;
        this.request = request;
        this.response = response;
        this.exception = exception;
        this.shouldRetry = shouldRetry;
    }

    @Override
    public final void run() {
        // The holder's index and key are read when the task runs, not when it is built, so they
        // reflect the holder's state at execution time.
        this.owner.onLoadError(this.holder.index, this.holder.key, this.request, this.response, this.exception, this.shouldRetry);
    }
}
