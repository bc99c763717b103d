// Stand-in for the INI player engine's content metadata map.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class DefaultContentMetadata implements ContentMetadata {
    public final Map<String, byte[]> metadata = new HashMap<>();

    @Override
    public byte[] get(String key) {
        return metadata.get(key);
    }

    /** Applies edits and removals; longs are stored as 8 bytes, strings as UTF-8. */
    public void apply(ContentMetadataMutations mutations) {
        for (String key : mutations.removedValues) {
            metadata.remove(key);
        }
        for (Map.Entry<String, Object> e : mutations.editedValues.entrySet()) {
            Object v = e.getValue();
            byte[] bytes = v instanceof Long ? java.nio.ByteBuffer.allocate(8).putLong((Long) v).array()
                    : String.valueOf(v).getBytes(java.nio.charset.StandardCharsets.UTF_8);
            metadata.put(e.getKey(), bytes);
        }
    }
}
