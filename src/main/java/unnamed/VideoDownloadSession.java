package unnamed;

/**
 * A video's DRM download: the download still pending, whether it completed, and where its messages are shown.
 */
public class VideoDownloadSession {
    public String pendingDownload;
    public boolean completed;
    public ToastPresenter toastPresenter;
}
