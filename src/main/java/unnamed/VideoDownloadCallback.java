/*
 * Reacts to download events for a video session. Progress posts a toast showing the megabytes left
 * to the UI thread. A failure shows a stop toast, and when size is -100 it first finishes the
 * player and deletes the file at the path. accepts returns false on every path, and the start and
 * update events do nothing.
 */
package unnamed;

import android.app.Activity;

import com.talbelor.player.TalbelorMediaPlayer;
import com.solronor.kakaoslide.R;
import com.solronor.kakaoslide.common.GlobalApplication;

import java.io.File;
import java.util.Objects;

public class VideoDownloadCallback extends DownloadTracker {
    public final VideoDownloadSession session;

    public VideoDownloadCallback(VideoDownloadSession session, String path) {
        super(path);
        this.session = session;
    }

    @Override
    public boolean accepts(String path) {
        VideoDownloadSession current = this.session;
        if (current.pendingDownload != null && !current.completed) {
            Objects.requireNonNull(current);
        }

        return false;
    }

    @Override
    public void onDownloadStarted(String path, long start, long end) {
    }

    @Override
    public void onDownloadFailed(String path, long size) {
        // Only a size of -100 finishes the player and removes the file; any other size just shows
        // the toast.
        if (size == -100L) {
            try {
                // A failure to finish the player is ignored, so deletion and the toast still
                // happen.
                TalbelorMediaPlayer.getInstance().finishPlayer();
            } catch (Exception ignored) {
            }

            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }

        ToastPresenter presenter = this.session.toastPresenter;
        if (presenter != null) {
            presenter.showToast(R.string.talbelor_video_download_stop);
        }

    }

    @Override
    public void onDownloadUpdate(String path, long size) {
    }

    @Override
    public void onProgress(String path, long downloaded, long total) {
        if (this.session.toastPresenter != null) {
            // Integer division rounds down at each step: 8,000,000 bytes left give 7812 KiB, then
            // 7 MB. Anything under 1 MB gives 0, and the size suffix is left out.
            int remainingMb = (int) ((total - downloaded) / 1024L / 1024L);
            String sizeText;
            if (remainingMb > 0) {
                sizeText = "(" + remainingMb + "MB)";
            } else {
                sizeText = "";
            }

            ToastPresenter presenter = this.session.toastPresenter;
            String message = GlobalApplication.getAppContext().getText(R.string.talbelor_video_download_start) + sizeText;
            Activity activity = presenter.activity;
            // Nothing is shown when the presenter has no activity; otherwise the toast task is
            // posted to that activity's UI thread.
            if (activity != null) {
                activity.runOnUiThread(new ShowToastTask(presenter, message));
            }
        }

    }
}
