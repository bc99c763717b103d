package unnamed;

import android.view.View;

/**
 * A pager adapter that can hand out the view it made for a page, or null when that page has no
 * view now.
 */
public abstract class PagerAdapter extends androidx.viewpager.widget.PagerAdapter {
    public abstract View getPageView(int position);
}
