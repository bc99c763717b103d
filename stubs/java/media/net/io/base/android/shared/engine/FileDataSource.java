// Stand-in for the INI player engine's file data source (ExoPlayer FileDataSource renamed).
package media.net.io.base.android.shared.engine;

import android.net.Uri;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import unnamed.DataSource;
import unnamed.MediaRequest;
import unnamed.TransferListener;

public class FileDataSource implements DataSource {
    public static class Factory implements DataSource.Factory {
        @Override
        public DataSource createDataSource() {
            return new FileDataSource();
        }
    }

    public RandomAccessFile file;
    public Uri uri;
    public long bytesRemaining;

    @Override
    public long open(MediaRequest dataSpec) throws IOException {
        uri = dataSpec.uri;
        file = new RandomAccessFile(dataSpec.uri.getPath(), "r");
        file.seek(dataSpec.position);
        bytesRemaining = dataSpec.length == -1 ? file.length() - dataSpec.position : dataSpec.length;
        if (bytesRemaining < 0) {
            throw new DataSourceException(0);
        }
        return bytesRemaining;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        if (readLength == 0) {
            return 0;
        }
        if (bytesRemaining == 0) {
            return -1;
        }
        int n = file.read(buffer, offset, (int) Math.min(bytesRemaining, readLength));
        if (n > 0) {
            bytesRemaining -= n;
        }
        return n;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return Collections.emptyMap();
    }

    @Override
    public void close() throws IOException {
        uri = null;
        if (file != null) {
            file.close();
            file = null;
        }
    }

    /**
     * The listener is dropped, so no transfer events are sent; ExoPlayer's FileDataSource reports
     * the start, bytes and end of each transfer to added listeners.
     */
    @Override
    public void addTransferListener(TransferListener transferListener) {
    }
}
