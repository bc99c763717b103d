package unnamed;

/**
 * A row of a viewer's table of contents.
 */
public class IndexItem {
    public String title;
}
