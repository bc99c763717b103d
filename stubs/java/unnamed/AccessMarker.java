// Stands in for the synthetic constructor-access marker of the shaded Guava AggregateFutureState (ads fragments).
package unnamed;

public final class AccessMarker {
}
