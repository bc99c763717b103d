// Stand-in for protobuf's SchemaFactory interface (Play Services ads' shaded copy).
package unnamed;

public interface SchemaCreator {
}
