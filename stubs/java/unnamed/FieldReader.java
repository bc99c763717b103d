// Stand-in for protobuf's Reader interface (Play Services ads' shaded copy).
package unnamed;

public interface FieldReader {
}
