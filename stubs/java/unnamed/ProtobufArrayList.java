// Stand-in for protobuf's ProtobufArrayList (Play Services measurement's shaded copy).
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

/**
 * ArrayList mutators ignore modifiable here, even on d; protobuf throws
 * UnsupportedOperationException.
 */
public final class ProtobufArrayList<E> extends ArrayList<E> implements ProtobufList<E> {
    // the shared empty, unmodifiable list
    public static final ProtobufArrayList<Object> d = new ProtobufArrayList<>(new ArrayList<>(), false);
    public boolean modifiable;

    public ProtobufArrayList(Collection<E> items, boolean modifiable) {
        super(items);
        this.modifiable = modifiable;
    }

    @Override
    public boolean a() {
        return modifiable;
    }

    @Override
    public ProtobufList<E> mutableCopyWithCapacity(int capacity) {
        ProtobufArrayList<E> copy = new ProtobufArrayList<>(this, true);
        copy.ensureCapacity(capacity);
        return copy;
    }
}
