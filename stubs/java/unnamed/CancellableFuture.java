// Stands in for the renamed input future type of the shaded Guava AggregateFuture (ads fragments): a Future.
package unnamed;

import java.util.concurrent.Future;

public interface CancellableFuture<V> extends Future<V> {
}
