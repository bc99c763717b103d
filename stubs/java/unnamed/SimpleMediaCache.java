// Stand-in for the INI player engine's download cache (ExoPlayer SimpleCache renamed): it holds
// nothing, so every read misses and no span can be written.
package unnamed;

import java.io.File;

public final class SimpleMediaCache implements i.n.i.b.a.s.e.MediaCache {
    public SimpleMediaCache(File cacheDir, CacheEvictor evictor, DatabaseProvider databaseProvider) {
    }

    @Override
    public ContentMetadata getContentMetadata(String key) {
        return new DefaultContentMetadata();
    }

    @Override
    public void applyContentMetadataMutations(String key, ContentMetadataMutations mutations) throws CacheException {
        throw new CacheException("no cache");
    }

    @Override
    public long getCacheSpace() {
        return 0;
    }

    @Override
    public CacheSpan startReadWrite(String key, long position, long length) throws CacheException {
        throw new CacheException("no cache");
    }

    @Override
    public CacheSpan startReadWriteNonBlocking(String key, long position, long length) throws CacheException {
        throw new CacheException("no cache");
    }

    @Override
    public void releaseHoleSpan(CacheSpan holeSpan) {
    }
}
