// Stands in for the renamed registry of pending futures that NullReturningFunction reads (origin unknown), plain.
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

public final class TaskRegistry {
    public static List<Future<Void>> pendingFutures = new ArrayList<>();
}
