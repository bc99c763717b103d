// Stands in for the stack trace element type of the desugar runtime's suppression map (SuppressionUtil), plain.
package unnamed;

public final class TraceEntry {
}
