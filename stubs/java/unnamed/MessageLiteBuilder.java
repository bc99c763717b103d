// Stand-in for protobuf's MessageLite.Builder interface (Play Services measurement's shaded copy).
package unnamed;

public interface MessageLiteBuilder {
}
