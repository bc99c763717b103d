// Stand-in for protobuf's Internal.ProtobufList (Play Services measurement's shaded copy).
package unnamed;

import java.util.List;

public interface ProtobufList<E> extends List<E> {
    // isModifiable
    boolean a();

    ProtobufList<E> mutableCopyWithCapacity(int capacity);
}
