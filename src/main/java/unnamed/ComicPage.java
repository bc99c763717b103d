package unnamed;

/**
 * One image of a comic or slide page, as slide.xml lists it; id and size are merged in from the
 * download metadata.
 */
public class ComicPage {
    public String comicId;
    public String fileName;
    public Long fileSize;
    public int width;
    public int height;
    public String kageId;
}
