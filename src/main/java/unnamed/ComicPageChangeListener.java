/*
 * Updates a comic viewer activity when the pager settles on a page. It computes a one-based page
 * number, flags when the end is reached, records an end-of-viewer ad as shown, and refreshes the
 * page indicator.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

import com.solronor.kakaopage.viewer.ViewerAdPosition;
import com.solronor.kakaopage.viewer.comicviewer.ComicViewerActivity;

import java.util.Objects;

public class ComicPageChangeListener implements ViewPager.OnPageChangeListener {

    public final ComicViewerActivity activity;

    public ComicPageChangeListener(ComicViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }

    @Override
    public void onPageSelected(int n) {
        // Turns the zero-based index into a one-based page number; when reversed it counts down
        // from the adapter's item count, so 10 items and index 0 give page 10.
        int currentPageNumber = activity.viewerSettings.reversed ? activity.pagerAdapter.getCount() - n : n + 1;
        int totalCount = activity.pages.size();
        ViewItem viewItem;
        activity.onScrollStop();
        if (currentPageNumber >= totalCount) {
            // at least once, the page should have reached the last page or more
            activity.reachedEnd = true;
        }
        ComicPagerAdapter adapter = activity.pagerAdapter;
        // Guards the lookup so that an index outside the adapter's list yields null instead of an
        // exception.
        if (adapter.items.size() > 0 && n >= 0 && n < adapter.items.size()) {
            viewItem = adapter.items.get(n);
        } else {
            viewItem = null;
        }
        if (viewItem != null && viewItem.type == 4) {
            activity.getViewerSession().shownAdPositions.put(ViewerAdPosition.VIEWER_END_TYPE_A, true);
            activity.getViewerSession().refresh();
        }
        if (currentPageNumber > totalCount) {
            Objects.requireNonNull(activity.getViewerSession());
            Objects.requireNonNull(activity);
        }
        // Clamps the shown number to the page total, so an adapter item past the last page still
        // shows as the last page, e.g. 11 of 10 shows as 10 of 10.
        activity.updatePageIndicator(Math.min(currentPageNumber, totalCount), totalCount);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
