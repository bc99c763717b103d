// Stands in for the renamed query results holder whose CursorRow wraps an Android cursor (origin unknown), plain.
package unnamed;

import android.database.Cursor;

public final class QueryResults {
    public static class CursorRow implements RowCursor {
        public Cursor cursor;
    }
}
