/*
 * The path, start position, listener and title are handed to the helper's startPlayback once the
 * download is done. A false return from startPlayback is handled like a failed download: an error
 * toast, then onPrepareFailed.
 */
package unnamed;

import com.solronor.kakaoslide.R;
import com.talbelor.player.TalbelorMediaPlayerListenerInterface;

/**
 * Plays a slide page's video once its download has finished.
 */
public class VideoReadyCallback implements Runnable {
    public final MediaPlayerHelper helper;
    public final String path;
    public final int position;
    public final TalbelorMediaPlayerListenerInterface listener;
    public final String title;

    public VideoReadyCallback(MediaPlayerHelper helper, String path, int position,
                              TalbelorMediaPlayerListenerInterface listener, String title) {
        this.helper = helper;
        this.path = path;
        this.position = position;
        this.listener = listener;
        this.title = title;
    }

    @Override
    public void run() {
        if (!helper.startPlayback(path, position, listener, title)) {
            // The toast is shown before onPrepareFailed, the same order VideoDownloadListener uses
            // for a failed download.
            helper.dataManager.showToast(R.string.talbelor_error_prepare_failed);
            helper.onPrepareFailed();
        }
    }
}
