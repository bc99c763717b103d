// Stand-in for the INI player engine's data sink (ExoPlayer DataSink renamed).
package unnamed;

import java.io.IOException;

public interface DataSink {
    interface Factory {
        DataSink createDataSink();
    }

    void open(MediaRequest dataSpec) throws IOException;

    void write(byte[] buffer, int offset, int length) throws IOException;

    void close() throws IOException;
}
