/*
 * Registry of protobuf extensions, keyed by the identity of the containing type plus the field
 * number. The shared instance is created lazily with double-checked locking on a volatile field.
 * When nothing else has been set, it becomes the EMPTY registry, whose map is immutable.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ExtensionRegistry {
    public static volatile ExtensionRegistry instance;
    public static final ExtensionRegistry EMPTY = new ExtensionRegistry(true);
    public final Map<ExtensionKey, GeneratedProto.Extension<?, ?>> extensionsByNumber;

    public static ExtensionRegistry getInstance() {
        // Copying the volatile into a local means the common path, where the instance already
        // exists, does only one volatile read.
        ExtensionRegistry temp = instance;
        if (temp == null) {
            synchronized (ExtensionRegistry.class) {
                temp = instance;
                // Checks again under the lock, because another thread may have set instance
                // between the first check and acquiring the lock.
                if (temp == null) {
                    instance = temp = EMPTY;
                }
            }
        }
        return temp;
    }

    public ExtensionRegistry() {
        this.extensionsByNumber = new HashMap();
    }

    public ExtensionRegistry(boolean empty) {
        // The flag is ignored, and the map is always Collections.emptyMap(), so a put on this map
        // throws UnsupportedOperationException.
        this.extensionsByNumber = Collections.emptyMap();
    }

    public static volatile ExtensionRegistry fullInstance;

    public static final class ExtensionKey {

        public final Object containingType;
        public final int number;

        public ExtensionKey(Object containingType, int number) {
            this.containingType = containingType;
            this.number = number;
        }

        @Override
        public final boolean equals(Object obj) {
            if (!(obj instanceof ExtensionKey)) {
                return false;
            }

            ExtensionKey that = (ExtensionKey) obj;
            // Containing types are compared by reference, which matches the identity-based
            // hashCode.
            return this.containingType == that.containingType && this.number == that.number;
        }

        @Override
        public final int hashCode() {
            // Example: a type with identity hash 2 and field number 5 gives 2 * 65535 + 5 =
            // 131075. Larger products simply wrap around on int overflow.
            return System.identityHashCode(this.containingType) * 65535 + this.number;
        }
    }
}
