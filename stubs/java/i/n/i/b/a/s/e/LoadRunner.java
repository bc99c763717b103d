// Stand-in for the INI player engine's loader (ExoPlayer Loader renamed): runs one task at a time
// on a worker thread and reports to the listener on the looper of the thread that started it.
package i.n.i.b.a.s.e;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LoadRunner {
    public interface Task {
        void load() throws IOException;

        void cancel();
    }

    public interface Listener {
        void onLoadCompleted(Task loadable, long elapsedTime, long loadTime);

        void onLoadCanceled(Task loadable, long elapsedTime, long loadTime, boolean released);

        ErrorAction onLoadError(Task loadable, long elapsedTime, long loadTime, IOException error, int errorCount);
    }

    public static final class ErrorAction {
        public final boolean retry;
        public final boolean resetErrorCount;
        public final long retryDelayMs;

        ErrorAction(boolean retry, boolean resetErrorCount, long retryDelayMs) {
            this.retry = retry;
            this.resetErrorCount = resetErrorCount;
            this.retryDelayMs = retryDelayMs;
        }

        public boolean isRetry() {
            return retry;
        }
    }

    public static final ErrorAction NO_RETRY = new ErrorAction(false, false, -9223372036854775807L);

    public static ErrorAction retryAfter(boolean resetErrorCount, long retryDelayMs) {
        return new ErrorAction(true, resetErrorCount, retryDelayMs);
    }

    public final ExecutorService executor;
    public IOException fatalError;
    public Task current;
    public boolean canceled;

    public LoadRunner(String threadName) {
        this.executor = Executors.newSingleThreadExecutor(r -> new Thread(r, threadName));
    }

    /** Starts the task; the listener hears of it on the calling thread's looper. */
    public void startLoading(Task task, Listener listener) {
        // A thread with no looper gets its events on the main looper here; ExoPlayer's Loader
        // throws IllegalStateException when the calling thread has no looper.
        Looper looper = Looper.myLooper();
        Handler handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        current = task;
        fatalError = null;
        canceled = false;
        run(task, listener, handler, 1, SystemClock.elapsedRealtime(), 0L);
    }

    private void run(Task task, Listener listener, Handler handler, int attempt, long startMs, long delayMs) {
        executor.execute(() -> {
            IOException error = null;
            try {
                if (delayMs > 0) {
                    Thread.sleep(delayMs);
                }
                task.load();
            } catch (IOException e) {
                error = e;
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } catch (RuntimeException e) {
                error = new IOException("Unexpected " + e, e);
            }
            final IOException result = error;
            handler.post(() -> {
                long now = SystemClock.elapsedRealtime();
                if (canceled) {
                    listener.onLoadCanceled(task, now, now - startMs, false);
                } else if (result == null) {
                    current = null;
                    listener.onLoadCompleted(task, now, now - startMs);
                } else {
                    ErrorAction action = listener.onLoadError(task, now, now - startMs, result, attempt);
                    if (action.isRetry()) {
                        // A negative delay retries at once here; ExoPlayer's Loader backs off by
                        // error count, capped at five seconds, when the action leaves its delay
                        // unset.
                        run(task, listener, handler, action.resetErrorCount ? 1 : attempt + 1, startMs,
                                Math.max(0L, action.retryDelayMs));
                    } else {
                        current = null;
                        fatalError = result;
                    }
                }
            });
        });
    }

    public void cancelLoading() {
        Task task = current;
        if (task != null) {
            canceled = true;
            task.cancel();
        }
    }

    /** Throws the error that ended loading, if any. */
    public void throwIfFailed(int minRetryCount) throws IOException {
        // minRetryCount is ignored, so an error still being retried never throws here; ExoPlayer's
        // Loader throws it once the error count passes minRetryCount.
        if (fatalError != null) {
            throw fatalError;
        }
    }

    public void release() {
        cancelLoading();
        executor.shutdownNow();
    }
}
