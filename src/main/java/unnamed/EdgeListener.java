package unnamed;

/**
 * Told when a pager or list is pushed past its first or last page.
 */
public interface EdgeListener {
    void onStartEdgeReached();

    void onEndEdgeReached();
}
