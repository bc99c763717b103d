// Stand-in for the INI player engine's tee data source (ExoPlayer TeeDataSource renamed): reads
// from upstream and writes what it reads to the sink.
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Copies what upstream reads into the sink; unlike ExoPlayer's TeeDataSource, the sink gets the
 * request not trimmed to upstream's reported length, and reads do not stop at that length.
 */
public final class CacheDataSink implements DataSource {
    public final DataSource upstream;
    public final DataSink sink;
    public boolean sinkOpen;

    public CacheDataSink(DataSource upstream, DataSink sink) {
        this.upstream = upstream;
        this.sink = sink;
    }

    @Override
    public long open(MediaRequest dataSpec) throws IOException {
        long length = upstream.open(dataSpec);
        if (length != 0) {
            sink.open(dataSpec);
            sinkOpen = true;
        }
        return length;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        int n = upstream.read(buffer, offset, readLength);
        if (n > 0 && sinkOpen) {
            sink.write(buffer, offset, n);
        }
        return n;
    }

    @Override
    public Uri getUri() {
        return upstream.getUri();
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return upstream.getResponseHeaders();
    }

    @Override
    public void close() throws IOException {
        try {
            upstream.close();
        } finally {
            if (sinkOpen) {
                sinkOpen = false;
                sink.close();
            }
        }
    }

    @Override
    public void addTransferListener(TransferListener transferListener) {
        upstream.addTransferListener(transferListener);
    }
}
