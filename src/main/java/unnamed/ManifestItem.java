package unnamed;

/**
 * One OPF manifest item; href is relative to the OPF file's folder.
 */
public class ManifestItem {
    public final String id;
    public final String href;
    public final String mediaType;

    public ManifestItem(String id, String href, String mediaType) {
        this.id = id;
        this.href = href;
        this.mediaType = mediaType;
    }
}
