package unnamed;

/**
 * A table-of-contents row for an EPUB navPoint: its label, and the chapter file and fragment it
 * points to.
 */
public class ChapterIndexItem extends IndexItem {
    public final AppInfo chapter;

    public ChapterIndexItem(AppInfo chapter) {
        this.chapter = chapter;
        this.title = chapter.getPackageName().trim();
    }
}
