package unnamed;

import android.view.View;

/**
 * Consumes long clicks on a slide page, so no context menu pops up.
 */
public class WebLongClickListener implements View.OnLongClickListener {
    public final ViewerPageFragment fragment;

    public WebLongClickListener(ViewerPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
