package unnamed;

/**
 * Hands the slide pager's edge callbacks to its viewer: the start edge marks the first boundary,
 * the end edge the last.
 */
public class SlideEdgeListener implements EdgeListener {
    public final ViewerPagingCallback callback;

    public SlideEdgeListener(ViewerPagingCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onStartEdgeReached() {
        callback.setBoundaryHit(true);
        callback.updateViewerMenu();
    }

    @Override
    public void onEndEdgeReached() {
        callback.setBoundaryHit(false);
        callback.updateViewerMenu();
    }
}
