package unnamed;

/**
 * A paged viewer told when its pager is pushed past the first (true) or the last (false) page.
 */
public interface ViewerPagingCallback {
    void setBoundaryHit(boolean first);

    boolean isBoundaryHit(boolean first);

    void updateViewerMenu();
}
