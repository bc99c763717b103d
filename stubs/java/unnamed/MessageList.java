// Stand-in for protobuf's Internal.ProtobufList (a shaded copy in Play Services).
package unnamed;

import java.util.List;

public interface MessageList<E> extends List<E> {
    boolean isModifiable();

    MessageList<E> mutableCopyWithCapacity(int capacity);
}
