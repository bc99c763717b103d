/*
 * Records the second throwable as suppressed by the first one.
 */
package unnamed;

public final class ThrowableSuppressor2 extends SuppressionHandler {
    public ThrowableSuppressor2() {}
    
    @Override
    public final void suppress(final Throwable t, final Throwable t2) {
        t.addSuppressed(t2);
    }
}
