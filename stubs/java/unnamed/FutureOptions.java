// Stands in for the unused third argument type of the shaded Guava Futures.FutureCombiner (ads fragments).
package unnamed;

public final class FutureOptions {
}
