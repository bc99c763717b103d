// Stand-in for protobuf's SmallSortedMap (a shaded copy in Play Services): the first entries in an array part,
// the rest in a sorted overflow map.
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SmallEntryMap {
    public final int maxArraySize;
    public final List<Map.Entry> entries = new ArrayList<>();
    public Map overflow = new TreeMap<>();
    public boolean readOnly;

    public SmallEntryMap(int maxArraySize, Object unused) {
        this.maxArraySize = maxArraySize;
    }

    public final int arraySize() {
        return entries.size();
    }

    public final Map.Entry arrayEntryAt(int index) {
        return entries.get(index);
    }

    public final Iterable<Map.Entry> overflowEntries() {
        return overflow.entrySet();
    }

    public void makeReadOnly() {
        if (!readOnly) {
            overflow = Collections.unmodifiableMap(overflow);
            readOnly = true;
        }
    }
}
