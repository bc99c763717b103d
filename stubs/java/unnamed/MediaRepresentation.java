// Stand-in for the INI player engine's media representation (ExoPlayer dash Representation renamed).
package unnamed;

public class MediaRepresentation {
    public final String baseUrl;
    public final String cacheKey;

    public MediaRepresentation(String baseUrl, String cacheKey) {
        this.baseUrl = baseUrl;
        this.cacheKey = cacheKey;
    }

    public String getCacheKey() {
        return cacheKey;
    }
}
