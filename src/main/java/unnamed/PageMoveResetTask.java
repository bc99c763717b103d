package unnamed;

/**
 * Ends the time after a page-turning tap in which the page's links are ignored.
 */
public class PageMoveResetTask implements Runnable {
    public final ViewerPageFragment fragment;

    public PageMoveResetTask(ViewerPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.moveHandled = false;
    }
}
