// Stands in for the renamed code tables that ErrorUtil copies on load (origin unknown), plain: empty tables.
package unnamed;

public final class CodeTables {
    public static int[] primaryValues = new int[0];
    public static int[] secondaryValues = new int[0];
}
