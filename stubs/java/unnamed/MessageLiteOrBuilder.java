// Stand-in for protobuf's MessageLiteOrBuilder marker (a shaded copy in Play Services).
package unnamed;

public interface MessageLiteOrBuilder {
}
