/*
 * Reads a content-resolver query into a map, taking column 0 as the key and column 1 as the value.
 * A null cursor or zero rows gives an empty map. Once the cursor exists, the finally block closes
 * it on every path, exceptions included.
 */
package unnamed;

import android.database.Cursor;

import androidx.collection.ArrayMap;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class CursorMapLoader implements MapLoader {
    public final CursorSource source;

    public CursorMapLoader(CursorSource cursorSource) {
        this.source = cursorSource;
    }

    @Override // unnamed.MapLoader
    public final Object loadMap() {
        Cursor query = this.source.resolver.query(this.source.uri, CursorSource.CONFIG_COLUMNS, null, null, null);
        Map map = Collections.emptyMap();
        if (query == null) {
            return map;
        }
        try {
            int count = query.getCount();
            if (count == 0) {
                return Collections.emptyMap();
            }
            // small results go into the compact map, larger ones into a HashMap
            Map result = count <= 256 ? new ArrayMap(count) : new HashMap(count, 1.0f);
            while (query.moveToNext()) {
                // When a key repeats, the value from the last row wins.
                result.put(query.getString(0), query.getString(1));
            }
            return result;
        } finally {
            query.close();
        }
    }
}
