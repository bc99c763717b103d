/*
 * Keeps one process-wide download store that owns the media cache and its database, the HTTP
 * source settings and a download manager, and mirrors the manager's downloads in a map keyed by
 * request URI. The constructor wires these in order: database, storage folder, cache, cookies,
 * HTTP factory, legacy action-file upgrade, then the manager and its listener, and last it loads
 * the stored downloads from the index. The inner listener keeps the map current and passes each
 * change to the registered StateListeners; isActive reads the map back per URI.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import i.n.i.b.a.s.e.DownloadManager;

public class DownloadStore {

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * store.
     */
    public static volatile DownloadStore instance;

    /**
     * Immutable wrapper around one Download snapshot; a change replaces the entry instead of
     * editing it.
     */
    public static class DownloadEntry {
        public final Download download;

        public DownloadEntry(Download download) {
            this.download = download;
        }
    }

    public interface StateListener {
        void onDownloadChanged(DownloadEntry entry);
    }

    public final File filesDir;
    public final DatabaseProvider database;
    public final i.n.i.b.a.s.e.MediaCache contentCache;
    public final i.n.i.b.a.s.e.HttpDataSource.Factory config;
    public final DownloadManager manager;
    /**
     * Copy-on-write lets listeners be added or removed while the manager listener iterates over
     * them.
     */
    public final CopyOnWriteArraySet<StateListener> listeners;

    /**
     * Has no locking of its own: the manager listener writes it and isActive reads it, so callers
     * on different threads need to coordinate.
     */
    public final HashMap<Uri, DownloadEntry> downloads;

    /**
     * Lazy singleton: the first caller's context decides the instance, and later calls ignore
     * their context argument.
     */
    public static DownloadStore getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadStore.class) {
                if (instance == null) {
                    instance = new DownloadStore(context);
                }
            }
        }
        return instance;
    }

    public DownloadStore(Context context) {
        // Only the application context is used, so the long-lived store does not hold on to an
        // Activity or other short-lived context.
        Context applicationContext = context.getApplicationContext();
        database = new SqliteDatabaseProvider(applicationContext, "inicontent.db");
        File externalFilesDir = applicationContext.getExternalFilesDir(null);
        // Falls back to internal storage when getExternalFilesDir returns null, so filesDir is
        // never null.
        filesDir = externalFilesDir != null ? externalFilesDir : applicationContext.getFilesDir();
        File cacheFolder = new File(filesDir, "inicontents");
        contentCache = new SimpleMediaCache(cacheFolder, new CacheEvictor(), database);
        CookieManager cookieManager = new CookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
        // Replaces the JVM-wide default cookie handler, so cookie handling changes for all code
        // that uses the default, not only downloads.
        CookieHandler.setDefault(cookieManager);
        DefaultHttpSource.Factory httpFactory = new DefaultHttpSource.Factory();
        httpFactory.userAgent = "Media Player";
        httpFactory.allowCrossProtocolRedirects = true;
        config = httpFactory;
        DefaultDownloadIndex actionIndex = new DefaultDownloadIndex(database);
        // Both upgrades run before the manager is created, so legacy action files are merged into
        // the index it then reads. The second pass is flagged as tracked.
        upgradeActionFile("actions", actionIndex, false);
        upgradeActionFile("tracked_actions", actionIndex, true);
        // Creates a fresh DefaultDownloadIndex over the same database rather than reusing
        // actionIndex, so both read the same stored rows.
        manager = new DownloadManager(applicationContext, new DefaultDownloadIndex(database), createDownloaderFactory());
        listeners = new CopyOnWriteArraySet<>();
        downloads = new HashMap<>();

        // The listener is added before the stored downloads are loaded. Both write the same map
        // keyed by URI, so a later entry for a URI replaces an earlier one.
        ManagerListener managerListener = new ManagerListener();
        manager.listeners.add(managerListener);

        DownloadCursor cursor = null;
        try {
            // A query failure is only logged, which leaves the map empty or partly filled while
            // the store stays usable.
            cursor = manager.downloadIndex.getDownloads();
            while (cursor.moveToNext()) {
                Download download = cursor.getDownload();
                downloads.put(download.request.uri, new DownloadEntry(download));
            }
        } catch (IOException e) {
            Log.w("Downloader", "Failed to query downloads", e);
        } finally {
            // The cursor is closed even after a failed read, and a close error is logged with the
            // same message.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (IOException e) {
                    Log.w("Downloader", "Failed to query downloads", e);
                }
            }
        }
    }

    /**
     * Downloaders use a cache data source over contentCache, with the HTTP factory set as its
     * cacheReadFactory. They run on a fixed pool of six threads created once per store.
     */
    private DefaultDownloaderFactory createDownloaderFactory() {
        CacheDataSource.Factory factory = new CacheDataSource.Factory();
        factory.cache = contentCache;
        factory.cacheReadFactory = this.config;
        ExecutorService executorService = Executors.newFixedThreadPool(6);
        return new DefaultDownloaderFactory(factory, executorService);
    }

    /**
     * Upgrades one legacy action file in filesDir into the given index. An IOException is logged
     * and swallowed, so an unreadable file does not stop construction.
     */
    public final synchronized void upgradeActionFile(String fileName, DefaultDownloadIndex fix, boolean tracked) {
        File legacyFile = new File(filesDir, fileName);
        try {
            DisplayUtil.upgradeActionFileToIndex(legacyFile, null, fix, true, tracked);
        } catch (IOException e) {
            Log.e("Downloader", "Failed to upgrade action file: " + fileName, e);
        }
    }

    /**
     * Unknown URIs give false. onTaskRemoved deletes the URI from the map, so a removed download
     * also gives false.
     */
    public boolean isActive(Uri uri) {
        DownloadEntry downloadEntry = downloads.get(uri);
        if (downloadEntry == null) {
            return false;
        }
        // every known download counts as active unless its state is 4
        switch (downloadEntry.download.state) {
            case 4:
                return false;
            default:
                return true;
        }
    }

    /**
     * Forwards the five lifecycle callbacks unchanged to DownloadListenerDefaults. It handles only
     * task state changes and removals itself; both update downloads and notify listeners.
     */
    public class ManagerListener implements DownloadManager.Listener {
        @Override
        public void onInitialized(DownloadManager downloadManager) {
            DownloadListenerDefaults.onInitialized(this, downloadManager);
        }

        @Override
        public void onDownloadsPausedChanged(DownloadManager downloadManager, boolean paused) {
            DownloadListenerDefaults.onDownloadsPausedChanged(this, downloadManager, paused);
        }

        @Override
        public void onIdle(DownloadManager downloadManager) {
            DownloadListenerDefaults.onIdle(this, downloadManager);
        }

        @Override
        public void onStopChanged(DownloadManager downloadManager, boolean stopped) {
            DownloadListenerDefaults.onStopChanged(this, downloadManager, stopped);
        }

        @Override
        public void onRequirementsChanged(DownloadManager downloadManager, i.n.i.b.a.s.e.Requirements requirements,
                int notMetRequirements) {
            DownloadListenerDefaults.onRequirementsChanged(this, downloadManager, requirements, notMetRequirements);
        }

        @Override
        public void onTaskStateChanged(DownloadManager downloadManager, Download download, Exception finalException) {
            // Each change stores a new entry under the request URI, replacing the previous one,
            // before listeners see it. A listener that calls isActive therefore sees the new
            // state.
            DownloadEntry entry = new DownloadEntry(download);
            downloads.put(download.request.uri, entry);
            for (StateListener listener : listeners) {
                listener.onDownloadChanged(entry);
            }
        }

        @Override
        public void onTaskRemoved(DownloadManager downloadManager, Download download) {
            Uri uri = download.request.uri;
            downloads.remove(uri);
            // A removed download that had reached exactly 100 percent is rebuilt with state 3 for
            // listeners; other removals pass the original download with its own state. The map
            // entry is already gone in both cases.
            if (download.progress.percentDownloaded == 100f) {
                download = new Download(download.request, 3, download.startTimeMs,
                        download.updateTimeMs, download.contentLength, download.stopReason, download.failureReason);
            }
            DownloadEntry entry = new DownloadEntry(download);
            for (StateListener listener : listeners) {
                listener.onDownloadChanged(entry);
            }
        }
    }
}
