/*
 * Holds a thread-safe map from string names to lists of primitive entries, the parameter class and
 * a primary entry that starts null; the constructor only creates the empty map.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class PrimitiveRegistry<P> {
    public static final Charset UTF8_CHARSET = Charset.forName("UTF-8");
    public ConcurrentMap<String, List<PrimitiveEntry<P>>> entriesByName;
    public PrimitiveEntry<P> primary;
    public final Class<P> paramClass;

    public PrimitiveRegistry(Class<P> paramClass) {
        this.entriesByName = new ConcurrentHashMap<>();
        this.paramClass = paramClass;
    }
}
