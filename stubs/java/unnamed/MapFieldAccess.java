// Stand-in for protobuf's MapFieldSchemas holders (a shaded copy in Play Services).
package unnamed;

public final class MapFieldAccess {
    public static final MapFieldSchema lite = MapFieldSchemas.liteSchema;
    public static final MapFieldSchema full = MapFieldSchemas.fullSchema;
}
