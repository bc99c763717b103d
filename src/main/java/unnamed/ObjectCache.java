/*
 * Keeps cached objects by name; closeAll tears down every one of them and empties the map.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;

public class ObjectCache {

    public final HashMap<String, CachedObject> entries = new HashMap<>();

    /**
     * Marks each entry cleared, closes every Closeable tag value while holding the tags map's
     * lock, then calls onCleared. An IOException is rethrown as a RuntimeException, which ends the
     * loop before the remaining entries and the final clear.
     */
    public final void closeAll() {
        for (CachedObject entry : entries.values()) {
            entry.cleared = true;
            if (entry.tags != null) {
                synchronized (entry.tags) {
                    for (Object value : entry.tags.values()) {
                        if (value instanceof Closeable) {
                            try {
                                ((Closeable) value).close();
                            } catch (IOException ex) {
                                throw new RuntimeException(ex);
                            }
                        }
                    }
                }
            }
            entry.onCleared();
        }
        entries.clear();
    }
}
