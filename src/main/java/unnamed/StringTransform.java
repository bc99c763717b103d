/*
 * Single-method function that maps one string to another.
 */
package unnamed;

public interface StringTransform {
    String transform(String input);
}
