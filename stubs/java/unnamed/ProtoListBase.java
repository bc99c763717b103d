// Stand-in for protobuf's AbstractProtobufList: a list that can be made immutable.
package unnamed;

import java.util.AbstractList;

public abstract class ProtoListBase<E> extends AbstractList<E> {
    public boolean isMutable = true;

    public final void ensureMutable() {
        if (!isMutable) {
            throw new UnsupportedOperationException();
        }
    }
}
