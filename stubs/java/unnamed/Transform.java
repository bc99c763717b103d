// Stands in for the renamed one-argument function interface of NullReturningFunction (origin unknown), plain.
package unnamed;

public interface Transform {
    Object apply(Object input);
}
