// Stand-in for the INI player engine's metadata edits.
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Queues the length edit and cancels any pending removal of it.
 */
public class ContentMetadataMutations {
    public final Map<String, Object> editedValues = new HashMap<>();
    public final List<String> removedValues = new ArrayList<>();

    public static void setContentLength(ContentMetadataMutations mutations, long length) {
        mutations.editedValues.put(ContentMetadata.KEY_CONTENT_LENGTH, length);
        mutations.removedValues.remove(ContentMetadata.KEY_CONTENT_LENGTH);
    }
}
