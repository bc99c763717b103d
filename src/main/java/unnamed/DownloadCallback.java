package unnamed;

/**
 * Told about a download task: onTaskChanged on progress, onTaskAdded when it failed (it joins the
 * failed list), onTaskRemoved when it finished its file.
 */
public interface DownloadCallback {
    void onTaskChanged(FileDownloadTask task);

    void onTaskAdded(FileDownloadTask task);

    void onTaskRemoved(FileDownloadTask task);
}
