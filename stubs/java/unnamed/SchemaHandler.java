// Stand-in for protobuf's Schema interface (Play Services ads' shaded copy).
package unnamed;

public interface SchemaHandler<T> {
}
