/*
 * Holds static state: a shared set of names, and a per-thread weak map from throwables to
 * trace-entry arrays whose entries can be dropped once a throwable is no longer strongly
 * reachable.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;

public final class SuppressionUtil {
    public static Set<String> reportedNames = new HashSet<>();
    public static ThreadLocal<WeakHashMap<Throwable, TraceEntry[]>> suppressionCache = new ThreadLocal<WeakHashMap<Throwable, TraceEntry[]>>() {
        @Override
        public WeakHashMap<Throwable, TraceEntry[]> initialValue() {
            return new WeakHashMap<>();
        }
    };

}
