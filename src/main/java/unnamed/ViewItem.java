package unnamed;

/**
 * A row of the comic viewer: type 1 is a page image, the others are extra rows (next-episode
 * button, end views).
 */
public class ViewItem {
    public static final int TYPE_IMAGE = 1;

    public final int type;
    public final ComicPage image;

    public ViewItem(int type, ComicPage image) {
        this.type = type;
        this.image = image;
    }
}
