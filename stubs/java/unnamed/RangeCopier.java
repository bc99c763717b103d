// Stand-in for protobuf's ByteString.ByteArrayCopier (Play Services measurement's shaded copy).
package unnamed;

public interface RangeCopier {
    byte[] copyRange(byte[] source, int offset, int length);
}
