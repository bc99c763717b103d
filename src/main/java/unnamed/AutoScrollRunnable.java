/*
 * Restarts auto-scroll on a comic viewer activity unless the activity is finishing.
 */
package unnamed;

import com.solronor.kakaopage.viewer.comicviewer.ComicViewerActivity;

public class AutoScrollRunnable implements Runnable {
    public final ComicViewerActivity activity;

    public AutoScrollRunnable(ComicViewerActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        // A speed other than 1 is saved as the speed type and reset to 1 before restarting, so a
        // repeated run does nothing.
        if (activity.autoScrollSpeed != 1) {
            activity.autoScrollSpeedType = activity.autoScrollSpeed;
            activity.autoScrollSpeed = 1;
            activity.startAutoScroll("자동스크롤자동시작");
        }
    }
}
