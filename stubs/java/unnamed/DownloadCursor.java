// Stand-in for the INI player engine's download cursor (ExoPlayer DownloadCursor renamed), always empty.
package unnamed;

import java.io.IOException;

public class DownloadCursor {
    public boolean moveToNext() {
        return false;
    }

    public Download getDownload() {
        return null;
    }

    public void close() throws IOException {
    }
}
