// Stand-in for protobuf's Internal.ProtobufList (Play Services measurement's shaded copy).
package unnamed;

public interface ResizableProtoList {
    ResizableProtoList copyWithCapacity(int capacity);
}
