// Stands in for the renamed cursor interface that CursorHelper advances (origin unknown), plain.
package unnamed;

public interface RowCursor {
}
