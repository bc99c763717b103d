// Stand-in for protobuf's MessageLite interface (Play Services ads' shaded copy).
package unnamed;

public interface LiteMessage {
}
