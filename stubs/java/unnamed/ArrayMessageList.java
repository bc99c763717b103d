// Stand-in for protobuf's ProtobufArrayList (a shaded copy in Play Services).
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Unlike protobuf's list, writes never check modifiable here, so even EMPTY accepts changes.
 */
public final class ArrayMessageList<E> extends ArrayList<E> implements MessageList<E> {
    // the shared empty, unmodifiable list
    public static final ArrayMessageList<Object> EMPTY = new ArrayMessageList<>(new ArrayList<>(), false);
    public boolean modifiable;

    public ArrayMessageList(Collection<E> items, boolean modifiable) {
        super(items);
        this.modifiable = modifiable;
    }

    @Override
    public boolean isModifiable() {
        return modifiable;
    }

    @Override
    public MessageList<E> mutableCopyWithCapacity(int capacity) {
        ArrayMessageList<E> copy = new ArrayMessageList<>(this, true);
        copy.ensureCapacity(capacity);
        return copy;
    }
}
