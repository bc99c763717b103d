/*
 * Moves the wrapped cursor to the next position; the argument must be a QueryResults.CursorRow, or
 * the cast throws.
 */
package unnamed;

public final class CursorHelper {

    public static boolean moveToNextCursor(RowCursor cursor) {
        QueryResults.CursorRow cursorReader = (QueryResults.CursorRow) cursor;
        return cursorReader.cursor.moveToPosition(cursorReader.cursor.getPosition() + 1);
    }

}
