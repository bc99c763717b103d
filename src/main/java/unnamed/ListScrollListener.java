package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.solronor.kakaopage.viewer.comicviewer.ComicViewerActivity;

/**
 * Scroll mode: when the list comes to rest the page indicator follows it, and an auto-scroll that
 * ran to its end is wound up.
 */
public class ListScrollListener extends RecyclerView.OnScrollListener {
    public final ComicViewerActivity activity;

    public ListScrollListener(ComicViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            activity.onScrollStart();
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            activity.onScrollStop();
            if (activity.pages != null && !activity.pages.isEmpty()) {
                activity.updatePageIndicator(Math.min(activity.getListPosition(), activity.pages.size()), activity.pages.size());
            }
            if (activity.listView.autoScrolling) {
                activity.resetScrollState(RecyclerView.SCROLL_STATE_IDLE);
            }
        }
    }
}
