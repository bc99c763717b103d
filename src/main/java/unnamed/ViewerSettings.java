package unnamed;

/**
 * The layout of the content being viewed: reversed paging (right to left) and a margin between
 * list pages.
 */
public class ViewerSettings {
    public boolean reversed = false;
    public boolean marginEnabled = false;
}
