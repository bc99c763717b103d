// Stand-in for the INI player engine's offline download manager (ExoPlayer DownloadManager renamed;
// not the app's unnamed.DownloadManager). It keeps its index and listeners and starts no download.
package i.n.i.b.a.s.e;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArraySet;

import unnamed.DefaultDownloadIndex;
import unnamed.DefaultDownloaderFactory;
import unnamed.Download;

public final class DownloadManager {
    public interface Listener {
        void onInitialized(DownloadManager downloadManager);

        void onDownloadsPausedChanged(DownloadManager downloadManager, boolean paused);

        void onIdle(DownloadManager downloadManager);

        void onStopChanged(DownloadManager downloadManager, boolean stopped);

        void onRequirementsChanged(DownloadManager downloadManager, Requirements requirements, int notMetRequirements);

        void onTaskStateChanged(DownloadManager downloadManager, Download download, Exception finalException);

        void onTaskRemoved(DownloadManager downloadManager, Download download);
    }

    public final DefaultDownloadIndex downloadIndex;
    public final CopyOnWriteArraySet<Listener> listeners = new CopyOnWriteArraySet<>();

    public DownloadManager(Context context, DefaultDownloadIndex downloadIndex, DefaultDownloaderFactory downloaderFactory) {
        this.downloadIndex = downloadIndex;
    }
}
