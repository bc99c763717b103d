// Stand-in for a shaded Guava Function (Play Services).
package unnamed;

public interface Transformer {
    Object apply(Object input);
}
