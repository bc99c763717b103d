package unnamed;

import com.solronor.kakaopage.viewer.comicviewer.ComicViewerActivity;

/**
 * Page mode: paging past the first or the last page brings up the viewer menu.
 */
public class PageEdgeListener implements EdgeListener {
    public final ComicViewerActivity activity;

    public PageEdgeListener(ComicViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartEdgeReached() {
        activity.setTopMenuVisible(true);
    }

    @Override
    public void onEndEdgeReached() {
        activity.setTopMenuVisible(true);
    }
}
