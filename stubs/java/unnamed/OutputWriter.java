// Stand-in for protobuf's Writer as the extension schema refers to it (a shaded copy in Play Services).
package unnamed;

public interface OutputWriter {
}
