package unnamed;

import android.widget.RelativeLayout;

/**
 * Puts the sub-slide button's margins back on the UI thread, unless the page's views are gone.
 */
public class SubSlideMarginTask implements Runnable {
    public final ViewerPageFragment fragment;
    public final RelativeLayout.LayoutParams params;

    public SubSlideMarginTask(ViewerPageFragment fragment, RelativeLayout.LayoutParams params) {
        this.fragment = fragment;
        this.params = params;
    }

    @Override
    public void run() {
        if (fragment.destroyed || fragment.subSlideButton == null) {
            return;
        }
        fragment.subSlideButton.setLayoutParams(params);
    }
}
