// Stand-in for protobuf's PrimitiveNonBoxingCollection marker (Play Services measurement's shaded copy).
package unnamed;

public interface PrimitiveList {
}
