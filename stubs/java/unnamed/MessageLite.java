// Stand-in for protobuf's MessageLite interface (Play Services measurement's shaded copy).
package unnamed;

public interface MessageLite {
    MessageLiteBuilder toBuilder();
}
