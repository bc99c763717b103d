// Stand-in for protobuf's MapFieldSchemaLite (a shaded copy in Play Services).
package unnamed;

public class MapFieldSchemaLite implements MapFieldSchema {
}
