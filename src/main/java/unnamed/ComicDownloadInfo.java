package unnamed;

/**
 * The tag of a comic page download: the page it fetches.
 */
public class ComicDownloadInfo {
    public ComicPage page;
}
