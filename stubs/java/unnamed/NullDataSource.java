// Stand-in for the INI player engine's placeholder data source that can't be opened.
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class NullDataSource implements DataSource {
    public static final NullDataSource INSTANCE = new NullDataSource();

    private NullDataSource() {
    }

    @Override
    public long open(MediaRequest dataSpec) throws IOException {
        throw new IOException("NullDataSource cannot be opened");
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Uri getUri() {
        return null;
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return Collections.emptyMap();
    }

    @Override
    public void close() {
    }

    @Override
    public void addTransferListener(TransferListener transferListener) {
    }
}
