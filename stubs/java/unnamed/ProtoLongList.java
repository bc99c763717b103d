// Stand-in for protobuf's Internal.LongList (Play Services ads' shaded copy).
package unnamed;

import java.util.List;

public interface ProtoLongList extends List<Long> {
    ProtoLongList mutableCopyWithCapacity(int capacity);
}
