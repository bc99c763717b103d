// Stands in for the desugar runtime's ThrowableExtension.AbstractDesugaringStrategy as renamed in the copies
// bundled in gms libraries (ThrowableSuppressor, ThrowableSuppressor2), plain.
package unnamed;

public abstract class SuppressionHandler {
    public void addSuppressed(Throwable error, Throwable suppressed) {
    }

    public void suppress(Throwable error, Throwable suppressed) {
    }
}
