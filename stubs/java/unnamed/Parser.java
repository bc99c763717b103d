// Stand-in for protobuf's Parser interface (a shaded copy in Play Services).
package unnamed;

public interface Parser<T> {
}
