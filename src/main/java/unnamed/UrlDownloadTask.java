/*
 * perform sets retriesLeft and then runs the base FileDownloadTask's perform. doDownload calls
 * transfer, which streams the HTTP body into tempFile and publishes progress, and passes the
 * outcome to finishDownload unless started is set. Each TaskResult carries whether the attempt
 * succeeded and whether its failure may be retried. The callback list is shared between
 * addCallback and the runnables posted to the main thread, so each round of calls iterates a copy
 * taken under the list's own lock.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads a URL into a file with a GET. When fileSize is set the body must have exactly that
 * length. With autoRetry a failed run is tried retryCount more times. Its callbacks hear of
 * progress (onTaskChanged), of a failed run (onTaskAdded) and of the finished file (onTaskRemoved),
 * on the main thread.
 */
public class UrlDownloadTask extends FileDownloadTask {
    public boolean autoRetry = false;
    public int retryCount = 0;
    public Long fileSize;
    /**
     * Guarded by its own monitor in addCallback and snapshot; the constructor adds to it before
     * the task can be reached by another thread.
     */
    public final List<DownloadCallback> callbacks = new ArrayList<>();

    public UrlDownloadTask(String url, String targetPath, DownloadCallback callback) {
        super(url, targetPath, null);
        if (callback != null) {
            callbacks.add(callback);
        }
    }

    public void addCallback(DownloadCallback callback) {
        synchronized (callbacks) {
            // A null callback or one already registered is ignored, so a callback hears each event
            // once.
            if (callback != null && !callbacks.contains(callback)) {
                callbacks.add(callback);
            }
        }
    }

    @Override
    public void perform() {
        // Counts attempts, not retries: autoRetry with retryCount 2 gives 3, and without autoRetry
        // it is 1 whatever retryCount holds.
        retriesLeft = autoRetry ? retryCount + 1 : 1;
        super.perform();
    }

    @Override
    public TaskResult doDownload() {
        TaskResult result = transfer();
        if (!started) {
            finishDownload(result.succeeded, result.retryable);
        }
        return result;
    }

    private TaskResult transfer() {
        setDone(false);
        // Another attempt cannot change either case, so the failure is marked not retryable.
        if (url == null || tempFile == null) {
            errorMessage = "invalid request";
            return new TaskResult(false, false);
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            int status = connection.getResponseCode();
            errorCode = status;
            if (status != HttpURLConnection.HTTP_OK) {
                errorMessage = "HTTP " + status;
                // Only a 5xx status may be retried: 503 gives retryable true, while 404 or a
                // redirect status fails for good. errorCode keeps the status in every case.
                return new TaskResult(false, status >= 500);
            }
            // A preset fileSize wins over the Content-Length header, which HttpURLConnection
            // reports as -1 when the server sends none.
            totalBytes = fileSize != null ? fileSize : connection.getContentLengthLong();
            File parent = tempFile.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            long written = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(tempFile)) {
                byte[] buffer = new byte[16384];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    // Cancellation is checked after each read returns, so one more chunk of up to
                    // 16384 bytes may be read after cancel. A cancelled run is not retryable.
                    if (isCancelled()) {
                        return new TaskResult(false, false);
                    }
                    out.write(buffer, 0, n);
                    written += n;
                    downloadedBytes = written;
                    // Callbacks receive the task itself, so a posted round sees the byte counts
                    // current when it runs, not those of the chunk that posted it.
                    notifyChanged();
                }
            }
            // Checked only once the whole body is written: with fileSize 1000 and 998 bytes read,
            // the run fails as retryable with "size mismatch: 998 of 1000".
            if (fileSize != null && written != fileSize) {
                errorMessage = "size mismatch: " + written + " of " + fileSize;
                return new TaskResult(false, true);
            }
            // Posted after the loop as well, so an empty body, which never enters the loop, still
            // reports progress once.
            notifyChanged();
            setDone(true);
            return new TaskResult(true, false);
        } catch (IOException e) {
            errorMessage = String.valueOf(e.getMessage());
            // Any I/O failure, a timeout included, counts as retryable. String.valueOf turns a
            // null message into "null".
            return new TaskResult(false, true);
        } finally {
            // Runs on every path, including the early returns inside the try.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void notifyChanged() {
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                for (DownloadCallback callback : snapshot()) {
                    callback.onTaskChanged(UrlDownloadTask.this);
                }
            }
        });
    }

    private List<DownloadCallback> snapshot() {
        synchronized (callbacks) {
            // Callbacks run on the copy, so a callback added while a posted round iterates cannot
            // disturb that round.
            return new ArrayList<>(callbacks);
        }
    }

    @Override
    public void notifySucceeded() {
        // The base class's handling runs first. onTaskRemoved is only posted here, so it reaches
        // the callbacks later, on the main thread.
        super.notifySucceeded();
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                for (DownloadCallback callback : snapshot()) {
                    callback.onTaskRemoved(UrlDownloadTask.this);
                }
            }
        });
    }

    @Override
    public void notifyFailed() {
        super.notifyFailed();
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                for (DownloadCallback callback : snapshot()) {
                    callback.onTaskAdded(UrlDownloadTask.this);
                }
            }
        });
    }
}
