/*
 * Before freezing, wraps the list value of every repeated field key in an unmodifiable view,
 * covering both the array-held and the overflow entries, then lets the parent mark the map
 * read-only.
 */
package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class ReadOnlyFieldSetMap extends SmallEntryMap {
    public ReadOnlyFieldSetMap(int initialCapacity) {
        super(initialCapacity, null);
    }

    @Override
    public final void makeReadOnly() {
        // Skipping this when already read-only keeps repeated calls from wrapping views inside
        // views.
        if (!this.readOnly) {
            for (int i = 0; i < arraySize(); i++) {
                Map.Entry entry = arrayEntryAt(i);
                if (((FieldKey) entry.getKey()).isRepeated()) {
                    entry.setValue(Collections.unmodifiableList((List) entry.getValue()));
                }
            }
            for (Map.Entry entry : overflowEntries()) {
                if (((FieldKey) entry.getKey()).isRepeated()) {
                    entry.setValue(Collections.unmodifiableList((List) entry.getValue()));
                }
            }
        }
        super.makeReadOnly();
    }
}
