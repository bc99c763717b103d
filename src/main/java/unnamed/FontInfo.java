package unnamed;

/**
 * A font for the EPUB pages: the CSS family name and the font file on disk.
 */
public class FontInfo {
    public final String fontFamily;
    public final String filePath;

    public FontInfo(String fontFamily, String filePath) {
        this.fontFamily = fontFamily;
        this.filePath = filePath;
    }
}
