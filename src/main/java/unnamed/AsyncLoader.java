/*
 * Runs loading work on a single-threaded executor whose one worker thread carries the given name,
 * and keeps the current load task and any stored load failure. throwIfFailed reports a stored
 * exception first, and otherwise reports the task's current error.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AsyncLoader {

    public final ExecutorService executor;

    public LoadTask<? extends Loadable> loader;
    public IOException loadException;

    public AsyncLoader(String threadName) {
        this.executor = Executors.newSingleThreadExecutor(runnable -> new Thread(runnable, threadName));
    }

    public final boolean hasLoader() {
        return this.loader != null;
    }

    public final void throwIfFailed() {
        IOException exception = this.loadException;
        if (exception != null) {
            throw sneakyThrow(exception);
        }
        LoadTask<? extends Loadable> loadable = this.loader;
        if (loadable != null) {
            int retentionCount = loadable.minRetryCount;
            IOException taskError = loadable.currentError;
            // A task error is rethrown only after errorCount exceeds minRetryCount; for example,
            // with minRetryCount 3 the fourth error is thrown.
            if (taskError != null && loadable.errorCount > retentionCount) {
                throw sneakyThrow(taskError);
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
