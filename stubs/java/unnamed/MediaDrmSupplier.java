// Stand-in for the INI player engine's ExoMediaDrm provider.
package unnamed;

public class MediaDrmSupplier {
    public static final MediaDrmSupplier DEFAULT = new MediaDrmSupplier();
}
