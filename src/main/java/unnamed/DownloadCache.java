package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * API replies cached by request key; callers lock entries while they read or write it.
 */
public class DownloadCache {
    private static final DownloadCache instance = new DownloadCache();

    public final Map<String, CacheEntry> entries = new HashMap<>();

    public static DownloadCache getInstance() {
        return instance;
    }

    public void put(String key, CacheEntry entry) {
        synchronized (entries) {
            entries.put(key, entry);
        }
    }
}
