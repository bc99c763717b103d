package unnamed;

import com.solronor.kakaoslide.common.SlideScalableWebView;

/**
 * Ties a page's scalable web view to its page, whose controls it hides while the page is zoomed.
 */
public class FullscreenViewerListener implements SlideScalableWebView.ViewerListener {
    public final ViewerPageFragment owner;

    public FullscreenViewerListener(ViewerPageFragment owner) {
        this.owner = owner;
    }
}
