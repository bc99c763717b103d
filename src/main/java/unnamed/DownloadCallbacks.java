/*
 * Static download hooks with empty bodies; shouldRetry returns false for every input, so nothing
 * is ever retried through it.
 */
package unnamed;

import java.util.List;

// Download callbacks that do nothing
public final class DownloadCallbacks {

    public static void onStarted(DownloadInfo download) {
    }

    public static void onFinished(DownloadInfo download) {
    }

    public static boolean shouldRetry(DownloadInfo download, long attemptCount, DownloadError statusCode, List errors) {
        return false;
    }

    public static void onStateChanged(DownloadInfo download, boolean isCancelled) {
    }
}
