// Stands in for androidx.core.text.TextDirectionHeuristicCompat as the app's shrunk copy kept it: a type with no
// members called (the renamed estimator's isRtlText does not match the served isRtl pair).
package unnamed;

public interface TextDirectionHeuristic {
}
