// Stands in for the renamed ranking whose items SortKeyComparator orders by sort key (origin unknown), plain.
package unnamed;

public final class Ranking {
    public static class Item {
        public SortKey sortKey;
    }

    public static class SortKey {
        public int value;
    }
}
