/*
 * A frame predicate that rejects everything: matches returns false for any arguments. INSTANCE is
 * the shared one.
 */
package unnamed;

public final class NoOpCheck implements FrameMatcher.Predicate {
    public static final NoOpCheck INSTANCE = new NoOpCheck();

    @Override
    public final boolean matches(int i, int i2, int i3, int i4, int i5) {
        int marker = FrameMatcher.marker;
        return false;
    }
}
