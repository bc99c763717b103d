package unnamed;

/**
 * Receives the callbacks of a FileDownloadTask: onComplete when the transfer starts (0 bytes),
 * onProgress with the fraction done, onFinished after a finished transfer, onResult after the
 * last attempt of a task that ended through complete().
 */
public interface ResponseHolder {
    void onResult(FileDownloadTask task);

    void onComplete(FileDownloadTask task);

    void onProgress(FileDownloadTask task, float progress);

    void onFinished(FileDownloadTask task);
}
