/*
 * Holds a constant table of the ints 1 to 4 in order.
 */
package unnamed;

public final class SequenceTable {
	public static final int[] VALUES = {1, 2, 3, 4};
}
