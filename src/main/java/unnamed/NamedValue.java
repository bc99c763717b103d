/*
 * Single-method contract for types that expose a string value.
 */
package unnamed;

public interface NamedValue {
    String getValue();
}
