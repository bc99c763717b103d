package unnamed;

import com.solronor.kakaopage.viewer.comicviewer.ComicViewerActivity;

/**
 * Scroll mode: pulling past the top or the bottom of the list brings up the viewer menu.
 */
public class ListEdgeListener implements EdgeListener {
    public final ComicViewerActivity activity;

    public ListEdgeListener(ComicViewerActivity activity) {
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
