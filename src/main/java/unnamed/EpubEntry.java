package unnamed;

/**
 * The EPUB file a slide.xml page points to.
 */
public class EpubEntry {
    public String fileName;
}
