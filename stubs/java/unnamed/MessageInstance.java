// Stand-in for protobuf's MessageLite as the extension schema refers to it (a shaded copy in Play Services).
package unnamed;

public interface MessageInstance {
}
