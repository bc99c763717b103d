/*
 * Checks that a CacheDataSource opened at the very end of cached content reports nothing left and
 * ends the input at once. A hand-written Cache reports a content length of 10 bytes. It fails the
 * test if the source asks for a cache span.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import java.nio.ByteBuffer;
import java.util.Collections;

import media.net.io.base.android.shared.engine.Cache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CacheDataSourceTest {

    @Test
    public void aReadFromTheEndOfTheCachedContentEndsTheInput() throws Exception {
        DefaultContentMetadata metadata = new DefaultContentMetadata();
        // The length is stored under the content-length key as an 8-byte long in ByteBuffer's
        // default big-endian order.
        metadata.metadata.put(ContentMetadata.KEY_CONTENT_LENGTH, ByteBuffer.allocate(8).putLong(10L).array());
        Cache cache = new Cache() {
            @Override
            public ContentMetadata getContentMetadata(String key) {
                return metadata;
            }

            @Override
            public void applyContentMetadataMutations(String key, ContentMetadataMutations mutations) {
            }

            @Override
            public long getCacheSpace() {
                return 10L;
            }

            @Override
            public CacheSpan startReadWrite(String key, long position, long length) {
                // Throwing AssertionError makes any span request fail the test, so a pass shows
                // that open and read never asked for one.
                throw new AssertionError("no span is needed at the end");
            }

            @Override
            public CacheSpan startReadWriteNonBlocking(String key, long position, long length) {
                throw new AssertionError("no span is needed at the end");
            }

            @Override
            public void releaseHoleSpan(CacheSpan holeSpan) {
            }
        };
        CacheDataSource source = new CacheDataSource(cache, null, null, null, null, 0, null, 0, null);
        // The 10L in the request matches the 10-byte cached length.
        MediaRequest atTheEnd = new MediaRequest(Uri.parse("http://localhost/video"), 0L, 1, null,
                Collections.emptyMap(), 10L, -1L, null, 0, null, 0L, 0L);
        // open is expected to report 0 bytes, and read then returns -1, the end-of-input value,
        // rather than blocking or throwing.
        assertEquals(0L, source.open(atTheEnd));
        assertEquals(-1, source.read(new byte[4], 0, 4));
    }
}
