// Stand-in for the INI player engine's SQLite database provider (ExoPlayer StandaloneDatabaseProvider
// renamed); it opens no database.
package unnamed;

import android.content.Context;

public final class SqliteDatabaseProvider implements DatabaseProvider {
    public SqliteDatabaseProvider(Context context, String databaseName) {
    }
}
