/*
 * Holds a string array by reference, without copying the array.
 */
package unnamed;

public final class StringArrayHolder {
    public final String[] values;

    public StringArrayHolder(String[] values) {
        this.values = values;
    }
}
