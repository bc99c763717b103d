// Stand-in for the INI player engine's download index (ExoPlayer DefaultDownloadIndex renamed): it
// stores nothing, so it lists no download.
package unnamed;

import java.io.IOException;

public final class DefaultDownloadIndex {
    public DefaultDownloadIndex(DatabaseProvider databaseProvider) {
    }

    public DownloadCursor getDownloads() throws IOException {
        return new DownloadCursor();
    }
}
