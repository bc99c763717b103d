/*
 * Base for a single download run either asynchronously through an AsyncTask or synchronously on
 * the caller's thread, with retries, progress reporting and a temp file that replaces the target
 * on success. start() runs doDownload() in the background and passes its TaskResult to
 * finishDownload(). finishDownload() moves the file and reports the outcome, or on failure calls
 * complete(), which restarts while retriesLeft is positive. The started flag tells callbacks
 * whether they are on the async path, where they call the listener directly, or on the runSync
 * path, where they post runnables via postToMainThread when a taskQueue exists. running blocks
 * overlapping runs.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import com.solronor.kakaoslide.common.GlobalApplication;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.concurrent.Executor;

public abstract class FileDownloadTask extends DownloadRequest {
    public String contentType;
    public List<NameValue> headers;
    /**
     * When true, a failed download leaves the temp file in place.
     */
    public boolean keepPartial = false;
    public int connectTimeout = 10000;
    public int readTimeout = 300000; // 300초 == 5분
    public int errorCode = -1;
    public String errorMessage = "";
    public URL url;
    public File targetFile;
    public File tempFile;
    public int type;
    public Object tag;
    public ResponseHolder listener;
    /**
     * Each start() or runSync() uses one retry. With the default 3 and every failure retryable,
     * three attempts run, leaving 2, 1 and 0, and the outcome is reported after the third.
     */
    public int retriesLeft = 3;
    /**
     * Set by start() or runSync() and cleared by complete() or fail(); both entry points refuse to
     * begin while it is true.
     */
    public boolean running = false;
    /**
     * Progress is reported only once this is positive, since it is the divisor.
     */
    public long totalBytes = 0;
    public long downloadedBytes = 0;
    /**
     * True on the async start() path and false after runSync(); callbacks use it to choose between
     * direct listener calls and posting.
     */
    public boolean started = false;
    public AsyncDownloadTask asyncTask = null;
    /**
     * Total wait budget in milliseconds for waitForNetwork; zero or less skips waiting.
     */
    public long retryDelay = 0;
    /**
     * Remembers the last non-null pool passed to start(), so restarts through start(null, true)
     * run on the same executor.
     */
    public Executor executor = null;

    // 다운로드 결과
    public class TaskResult {
        public boolean succeeded;
        /**
         * Tells complete() whether a failed result may be retried.
         */
        public boolean retryable;

        public TaskResult(boolean isSuccess, boolean isRetryable) {
            succeeded = isSuccess;
            retryable = isRetryable;
        }
    }
    public abstract TaskResult doDownload();

    public static class NameValue {
        public final String name;
        public final String value;

        public NameValue(String argName, String argValue) {
            name = argName;
            value = argValue;
        }
    }

    public abstract class RetryRunnable implements Runnable {
        public boolean resumeOnRetry = true;
    }

    /**
     * run() takes no arguments, so finishDownload sets resumeOnRetry just before posting this to
     * carry the retryable flag across.
     */
    public RetryRunnable retryRunnable = new RetryRunnable() {
        @Override
        public void run() {
            complete(resumeOnRetry);
        }
    };

    public class AsyncDownloadTask extends AsyncTask<Void, Long, TaskResult> {
        public boolean waitForNetworkFlag;

        @Override
        public TaskResult doInBackground(Void... voids) {
            // This runs on the background thread, so the sleeps in waitForNetwork are allowed
            // here.
            if (waitForNetworkFlag) {
                waitForNetwork();
            }
            return doDownload();
        }

        @Override
        public void onProgressUpdate(Long... progresses) {
            super.onProgressUpdate(progresses);
            // AsyncTask delivers this on the UI thread, so onProgress can call the listener
            // directly.
            onProgress(progresses[0]);
        }

        @Override
        public void onPostExecute(TaskResult taskResult) {
            super.onPostExecute(taskResult);
            // Also on the UI thread; both result flags are handed to finishDownload.
            finishDownload(taskResult.succeeded, taskResult.retryable);
        }
        /**
         * Lets background code route a byte count through publishProgress to onProgress.
         */
        public void reportProgress(long downloaded) {
            publishProgress(downloaded);
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        // Zeroing retries keeps complete() from restarting. A run in flight finishes through its
        // own path, so the queue is notified here only for an idle task.
        retriesLeft = 0;
        if (!running) {
            complete(false);
            if (taskQueue != null) {
                taskQueue.onTaskFinished(this);
            }
        }
    }

    @Override
    public void retry() {
        runSync();
    }

    @Override
    public void setListener(ResponseHolder aListener) {
        listener = aListener;
    }

    /**
     * Returns false with no side effects if the URL failed to parse or a run is active. The
     * default AsyncTask executor is used only when there is neither a pool nor a remembered
     * executor.
     */
    public boolean start(Executor pool, boolean waitForNetworkFlag) {
        if (url == null) {
            return false;
        }
        if (running) {
            return false;
        }

        running = true;
        errorMessage = "";
        totalBytes = 0;
        downloadedBytes = 0;
        started = true;
        retriesLeft--;

        asyncTask = new AsyncDownloadTask();
        asyncTask.waitForNetworkFlag = waitForNetworkFlag;
        if (pool == null && this.executor == null) {
            asyncTask.execute();
        }
        else {
            if (pool != null) {
                this.executor = pool;
            }
            asyncTask.executeOnExecutor(this.executor);
        }

        return true;
    }

    /**
     * Reports a non-retryable failure through finishDownload when the task has not gone through
     * start(), including after runSync().
     */
    public void startIfIdle() {
        if (!started) {
            finishDownload(false, false);
        }
    }

    /**
     * Deletes the temp file only for an unsuccessful result; a null tempFile does nothing.
     */
    public void deleteTempFile(boolean succeeded) {
        if (tempFile == null) {
            return;
        }
        if (!succeeded) {
            if (tempFile.exists()) {
                tempFile.delete();
            }
        }
    }

    /**
     * Returns at once if cancelled. It restarts while resumeOnRetry holds and retries remain;
     * otherwise it reports success or failure by isDone() and calls onResult. A restart reuses the
     * async path if the task was started that way; otherwise it waits for network and reruns
     * synchronously.
     */
    public final void complete(boolean resumeOnRetry) {
        if (isCancelled()) {
            return;
        }
        running = false;

        // 재시도
        if (resumeOnRetry && retriesLeft > 0) {
            if (started) {
                start(null, true);
            }
            else {
                waitForNetwork();
                runSync();
            }
            return;
        }
        else {
            // 성공 실패
            if (isDone()) {
                notifySucceeded();
            } else {
                notifyFailed();
            }

            // 리스너 호출
            if (listener != null) {
                listener.onResult(FileDownloadTask.this);
            }
        }
    }

    /**
     * A count of 0 marks the first call and goes to onComplete. Later counts go to onProgress as
     * downloaded over total, e.g. 250 of 1000 bytes gives 0.25.
     */
    public void onProgress(long downloaded) {
        downloadedBytes = downloaded;

        // 최초 호출
        if (downloaded == 0) {
            if (!started && taskQueue != null) {
                postToMainThread(completeRunnable);
            }
            else {
                if (listener != null) {
                    listener.onComplete(FileDownloadTask.this);
                }
            }
        } else {
            if (totalBytes > 0) {
                if (!started && taskQueue != null) {
                    postToMainThread(progressRunnable);
                }
                else {
                    if (listener != null) {
                        float progress = (float) downloadedBytes / totalBytes;
                        listener.onProgress(FileDownloadTask.this, progress);
                    }
                }
            }
        }
    }

    /**
     * On success the temp file replaces the target (an existing target is deleted first) and
     * fail() reports the outcome. On failure the temp file is removed unless keepPartial is set,
     * and complete() decides on a retry.
     */
    public void finishDownload(boolean succeeded, boolean retryable) {
        if (succeeded) {
            // 파일 변경
            if (targetFile != null && tempFile != null) {
                if (targetFile.exists()) {
                    targetFile.delete();
                }
                tempFile.renameTo(targetFile);
            }

            // 콜백 작업
            if (!started && taskQueue != null) {
                postToMainThread(finishRunnable);
            }
            else {
                fail();
            }

        } else {
            // 임시 파일 정리
            if (tempFile != null) {
                if (!keepPartial) {
                    if (tempFile.exists()) {
                        tempFile.delete();
                    }
                }
            }

            // 콜백 작업
            if (!started && taskQueue != null && retriesLeft <= 0) {
                retryRunnable.resumeOnRetry = retryable;
                postToMainThread(retryRunnable);
            } else {
                complete(retryable);
            }
        }
    }

    /**
     * Runs doDownload on the calling thread and returns only its succeeded flag. It sets started
     * to false, so later callbacks take the posting branch.
     */
    public boolean runSync() {
        if (running) {
            return false;
        }

        running = true;
        errorMessage = "";
        totalBytes = 0;
        downloadedBytes = 0;
        started = false;
        retriesLeft--;
        // 다운로드 실행
        TaskResult result = doDownload();
        return result.succeeded;
    }

    public Runnable completeRunnable = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onComplete(FileDownloadTask.this);
            }
        }
    };

    public Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                float progress = (float) downloadedBytes / totalBytes;
                listener.onProgress(FileDownloadTask.this, progress);
            }
        }
    };

    public Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            fail();
        }
    };

    /**
     * Reports by isDone(), not by the flags given to finishDownload, and ends with onFinished
     * rather than onResult.
     */
    public final void fail() {
        if (isCancelled()) {
            return;
        }
        running = false;

        if (isDone()) {
            notifySucceeded();
        } else {
            notifyFailed();
        }
        if (listener != null) {
            listener.onFinished(FileDownloadTask.this);
        }
    }

    // Off the main thread, polls ten times over retryDelay until wifi or mobile is connected
    public final void waitForNetwork() {
        // Never sleeps on the main thread, and a delay of zero or less turns waiting off.
        if (AppUtils.isMainThread()) {
            return;
        }
        if (retryDelay <= 0) {
            return;
        }

        try {
            for (int i=0;i<10;i++) {
                if (isDone()) {
                    break;
                }

                // For example, a retryDelay of 5000 gives up to ten 500 ms sleeps, with
                // connectivity checked after each; any exception ends the wait silently.
                Thread.sleep(retryDelay / 10);
                ConnectivityManager conn = (ConnectivityManager) GlobalApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo ni = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mobile_ni = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (ni.isConnected()) {
                    break;
                }
                else if (mobile_ni.isConnected()) {
                    break;
                }
            }
        } catch (Exception e) {
            // ignore
        }
    }

    public FileDownloadTask(String argTargetStr, ResponseHolder argListener) {
        super(argListener);
        listener = argListener;

        try {
            // A malformed URL leaves url null, which makes start() return false.
            url = new URL(argTargetStr);
        } catch (MalformedURLException e) {
            // url stays null
        }
    }

    public FileDownloadTask(String argTargetStr, String targetPathStr, ResponseHolder argListener) {
        super(argListener);
        listener = argListener;

        try {
            url = new URL(argTargetStr);
        } catch (MalformedURLException e) {
            // url stays null
        }

        // A directory path, or one whose check throws, leaves targetFile and tempFile null, so
        // finishDownload moves no file.
        File p = new File(targetPathStr);
        try {
            if (p.isDirectory()) {
                return;
            }
        } catch (Exception ignored) {
            return;
        }

        targetFile = p;
        // The temp file sits beside the target, e.g. /d/a.zip uses /d/a.zip.temp.xyz, and
        // finishDownload renames it over the target on success.
        tempFile = new File(p.getPath() + ".temp.xyz");
    }
}
