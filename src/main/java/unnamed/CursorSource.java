/*
 * Serves flag values from a key/value map read from a content provider URI, with one shared
 * instance per URI. Each instance registers a content observer when it is built. The map is loaded
 * on first use with double-checked locking on lock and then kept in configCache. A failed load
 * leaves the cache null, so the next read tries again. clearAll unregisters every cached observer
 * and empties the cache.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.StrictMode;
import android.util.Log;

import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class CursorSource implements FlagSource {
    public static final Map<Uri, CursorSource> CACHE = new ArrayMap<>();
    public static final String[] CONFIG_COLUMNS = {"key", "value"};
    public final ContentResolver resolver;
    public final Uri uri;
    public final Object lock = new Object();
    public volatile Map<String, String> configCache;
    public final List<ConfigListener> listeners = new ArrayList();
    public final ContentObserver observer = new ConfigObserver(this);

    public CursorSource(ContentResolver contentResolver, Uri uri) {
        this.resolver = contentResolver;
        this.uri = uri;
        contentResolver.registerContentObserver(uri, false, this.observer);
    }

    /**
     * Returns null when the constructor throws SecurityException while registering its observer.
     * If only the cache insert throws, the new instance is still returned but is not cached.
     */
    public static CursorSource getInstance(ContentResolver contentResolver, Uri uri) {
        CursorSource instance;
        synchronized (CursorSource.class) {
            Map<Uri, CursorSource> cache = CACHE;
            instance = cache.get(uri);
            if (instance == null) {
                try {
                    instance = new CursorSource(contentResolver, uri);
                    try {
                        cache.put(uri, instance);
                    } catch (SecurityException unused) {
                    }
                } catch (SecurityException unused2) {
                    instance = null;
                }
            }
        }
        return instance;
    }

    public static synchronized void clearAll() {
        synchronized (CursorSource.class) {
            for (CursorSource source : CACHE.values()) {
                source.resolver.unregisterContentObserver(source.observer);
            }
            CACHE.clear();
        }
    }

    @Override
    public final Object getFlag(String name) {
        // Gives null both for a missing key and when loading failed, because the fallback is an
        // empty map.
        return loadConfiguration().get(name);
    }

    public final Map<String, String> loadConfiguration() {
        Map<String, String> config = this.configCache;
        if (config == null) {
            // The field is checked a second time under the lock so that two threads racing past
            // the first check do not both query the provider.
            synchronized (this.lock) {
                config = this.configCache;
                if (config == null) {
                    String tag = "ConfigurationContentLoader";
                    // Disk reads are allowed for this query on the calling thread. The old policy
                    // is restored in finally, even when the load throws.
                    StrictMode.ThreadPolicy previousPolicy = StrictMode.allowThreadDiskReads();
                    try {
                        config = (Map) ByteUtil.runLoader(new CursorMapLoader(this));
                    } catch (SecurityException | SQLiteException | IllegalStateException unused) {
                        Log.e(tag, "PhenotypeFlag unable to load ContentProvider, using default values");
                        config = null;
                    } finally {
                        StrictMode.setThreadPolicy(previousPolicy);
                    }
                    // Failures store null here rather than an empty map, so a later call queries
                    // the provider again.
                    this.configCache = config;
                }
            }
        }
        return config != null ? config : Collections.emptyMap();
    }
}
