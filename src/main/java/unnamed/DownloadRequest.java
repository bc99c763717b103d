package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * A request run by a task queue. A run ends in notifySucceeded or notifyFailed, which makes it
 * completed; cancel() stops it for good. Subclasses mark a run that produced its result with
 * setDone(true).
 */
public abstract class DownloadRequest {
    public static final int STATE_WAITING = 0;
    public static final int STATE_SUCCEEDED = 1;
    public static final int STATE_FAILED = 2;
    public static final int STATE_CANCELLED = 3;

    public final Object lock = new Object();
    public WifiLockTaskQueue taskQueue;
    public boolean enqueued = false;
    public boolean started = false;
    public volatile int state = STATE_WAITING;
    public volatile boolean done = false;

    public DownloadRequest(ResponseHolder listener) {
    }

    public abstract void retry();

    public abstract void setListener(ResponseHolder listener);

    /** Runs the request on the calling thread; returns whether it succeeded. */
    public abstract boolean runSync();

    public void perform() {
        runSync();
    }

    /** Runs the request on the calling thread (a queue's worker). */
    public void execute() {
        synchronized (lock) {
            if (state == STATE_CANCELLED) {
                return;
            }
            started = true;
        }
        perform();
    }

    public void cancel() {
        synchronized (lock) {
            state = STATE_CANCELLED;
            enqueued = false;
        }
    }

    public boolean isCancelled() {
        return state == STATE_CANCELLED;
    }

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    public boolean isCompleted() {
        int s = state;
        return s == STATE_SUCCEEDED || s == STATE_FAILED;
    }

    public void notifySucceeded() {
        state = STATE_SUCCEEDED;
    }

    public void notifyFailed() {
        state = STATE_FAILED;
    }

    /** Runs the task on the main thread, through the queue when there is one. */
    public void postToMainThread(Runnable task) {
        if (taskQueue != null) {
            taskQueue.runOnMainThread(task);
        } else if (AppUtils.isMainThread()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }
}
