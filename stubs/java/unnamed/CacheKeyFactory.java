// Stand-in for the INI player engine's cache key factory: the request's key, else its uri.
package unnamed;

public interface CacheKeyFactory {
    CacheKeyFactory DEFAULT = dataSpec -> dataSpec.key != null ? dataSpec.key : dataSpec.uri.toString();

    String buildCacheKey(MediaRequest dataSpec);
}
