/*
 * Runs download requests one at a time on a background HandlerThread that is started lazily.
 * enqueue and enqueueAtFront each start the thread if needed and mark the request as enqueued and
 * owned by this queue. They then post it as a message with what 1, to the back or to the front of
 * the handler's queue. The handler runs a request only if it is still marked enqueued when its
 * message is processed.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

public class ThreadedMessageQueue extends WifiLockTaskQueue {
    public static final String threadName = "";
    /**
     * Created and started by startThread, which sets handler in the same synchronized call.
     */
    public HandlerThread thread;
    public Handler handler;

    @Override
    public void enqueue(DownloadRequest request) {
        // This check is not synchronized; startThread checks again under the lock.
        if (thread == null) {
            startThread();
        }
        request.taskQueue = this;
        request.enqueued = true;

        Message msg = new Message();

        // what 1 is also the code ComicDownloader uses to remove a pending request's message.
        msg.what = 1;
        msg.obj = request;

        if (handler != null) {
            // Locks the queue object itself, the same monitor ComicDownloader holds while changing
            // this queue.
            synchronized (this) {
                if (handler != null) {
                    handler.sendMessage(msg);
                }
            }
        }
    }

    @Override
    public void onTaskFinished(DownloadRequest request) {
    }

    @Override
    public void cancel(DownloadRequest request) {
    }

    @Override
    public void runOnMainThread(Runnable runnable) {
        // Runs inline when already on the main thread, and otherwise posts to the main looper, so
        // the runnable always runs on the main thread.
        if (AppUtils.isMainThread()) {
            runnable.run();
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(runnable);
        }
    }

    /**
     * 큐 맨 앞에 넣습니다.
     *
     * @param request 요청 객체
     */
    public void enqueueAtFront(DownloadRequest request) {
        if (thread == null) {
            startThread();
        }
        request.taskQueue = this;
        request.enqueued = true;

        Message msg = new Message();

        msg.what = 1;
        msg.obj = request;

        if (handler != null) {
            synchronized (this) {
                if (handler != null) {
                    // Posted at the front of the queue, so this request runs before requests
                    // already waiting.
                    handler.sendMessageAtFrontOfQueue(msg);
                }
            }
        }
    }

    public final synchronized void startThread() {
        if (thread == null) {
            thread = new HandlerThread(threadName);
            thread.start();

            handler = new Handler(thread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    DownloadRequest request = (DownloadRequest) msg.obj;
                    // Checked when the message runs, so a request whose flag was cleared after
                    // posting is skipped.
                    if (request.enqueued) {
                        request.execute();
                    }
                }
            };
        }
    }
}
