// Stand-in for the phenotype content observer (Play Services measurement); drops the cached config on change.
package unnamed;

import android.database.ContentObserver;

public final class ConfigObserver extends ContentObserver {
    public final CursorSource source;

    public ConfigObserver(CursorSource source) {
        super(null);
        this.source = source;
    }

    @Override
    public void onChange(boolean selfChange) {
        synchronized (source.lock) {
            source.configCache = null;
        }
    }
}
