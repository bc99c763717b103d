/*
 * Orders Ranking.Item objects ascending by sortKey.value; Integer.compare gives the sign directly
 * without subtracting.
 */
package unnamed;

import java.util.Comparator;

public final class SortKeyComparator implements Comparator {
    public static final SortKeyComparator INSTANCE = new SortKeyComparator();

    @Override
    public final int compare(Object a, Object b) {
        return Integer.compare(((Ranking.Item) a).sortKey.value, ((Ranking.Item) b).sortKey.value);
    }
}
