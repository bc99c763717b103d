// Stand-in for the INI player engine's downloader factory (ExoPlayer DefaultDownloaderFactory renamed).
package unnamed;

import java.util.concurrent.ExecutorService;

public final class DefaultDownloaderFactory {
    public DefaultDownloaderFactory(CacheDataSource.Factory cacheDataSourceFactory, ExecutorService executor) {
    }
}
