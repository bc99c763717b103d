// Stand-in for the INI player engine's media cache (ExoPlayer Cache renamed).
package media.net.io.base.android.shared.engine;

import java.io.IOException;

import unnamed.CacheSpan;
import unnamed.ContentMetadata;
import unnamed.ContentMetadataMutations;

public interface Cache {
    class CacheException extends IOException {
        public CacheException(String message) {
            super(message);
        }
    }

    ContentMetadata getContentMetadata(String key);

    void applyContentMetadataMutations(String key, ContentMetadataMutations mutations) throws CacheException;

    long getCacheSpace();

    /** A cached span to read, or a locked hole to fill; waits while the hole is locked elsewhere. */
    CacheSpan startReadWrite(String key, long position, long length) throws InterruptedException, CacheException;

    /** As startReadWrite, but null instead of waiting. */
    CacheSpan startReadWriteNonBlocking(String key, long position, long length) throws CacheException;

    void releaseHoleSpan(CacheSpan holeSpan);
}
