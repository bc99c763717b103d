// Stand-in for protobuf's MapFieldSchema interface (a shaded copy in Play Services).
package unnamed;

public interface MapFieldSchema {
}
