package unnamed;

/**
 * Caches the GL maximum texture size once it has been queried; 0 means not known yet.
 */
public class TextureSizeHolder {
    public static volatile TextureSizeHolder instance;

    public int maxTextureSize;
}
