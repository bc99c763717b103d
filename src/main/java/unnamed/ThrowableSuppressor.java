/*
 * Attaches a suppressed throwable to an error through Throwable.addSuppressed.
 */
package unnamed;

public final class ThrowableSuppressor extends SuppressionHandler {
    @Override
    public final void addSuppressed(Throwable error, Throwable suppressed) {
        error.addSuppressed(suppressed);
    }
}
