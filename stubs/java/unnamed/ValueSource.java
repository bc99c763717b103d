// Stand-in for the phenotype flags' supplier interface (a shaded Guava Supplier in Play Services measurement).
package unnamed;

public interface ValueSource<T> {
    T get();
}
