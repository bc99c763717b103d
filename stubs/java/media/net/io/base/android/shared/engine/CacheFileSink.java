// Stand-in for the INI player engine's cache data sink (ExoPlayer CacheDataSink renamed). No job of
// the app caches media, so this stand-in only counts the bytes of each request.
package media.net.io.base.android.shared.engine;

import unnamed.DataSink;
import unnamed.MediaRequest;

public class CacheFileSink implements DataSink {
    public static class Factory implements DataSink.Factory {
        public Cache cache;

        @Override
        public DataSink createDataSink() {
            return new CacheFileSink(cache, 5242880L, 20480);
        }
    }

    public final Cache cache;
    public final long fragmentSize;
    public final int bufferSize;
    public MediaRequest dataSpec;
    public long written;

    public CacheFileSink(Cache cache, long fragmentSize, int bufferSize) {
        this.cache = cache;
        this.fragmentSize = fragmentSize;
        this.bufferSize = bufferSize;
    }

    @Override
    public void open(MediaRequest dataSpec) {
        this.dataSpec = dataSpec;
        this.written = 0;
    }

    @Override
    public void write(byte[] buffer, int offset, int length) {
        written += length;
    }

    @Override
    public void close() {
        dataSpec = null;
    }
}
