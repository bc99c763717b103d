package unnamed;

import com.solronor.kakaopage.viewer.comicviewer.ComicViewerActivity;

/**
 * Lays the comic list out again after its last row (the end view) changed.
 */
public class LayoutRefreshRunnable implements Runnable {
    public final ComicViewerActivity activity;

    public LayoutRefreshRunnable(ComicViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.listView != null && !activity.isFinishing()) {
            activity.listView.requestLayout();
        }
    }
}
