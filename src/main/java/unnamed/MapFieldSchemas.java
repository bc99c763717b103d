/*
 * Holds two map-field schemas: a lite one that is always built, and a full one created
 * reflectively from the protobuf full-runtime class.
 */
package unnamed;

public final class MapFieldSchemas {
    public static final MapFieldSchema liteSchema;

    public static final MapFieldSchema fullSchema = loadSchemaForFullRuntime();

    private static MapFieldSchema loadSchemaForFullRuntime() {
        try {
            return (MapFieldSchema) Class.forName("com.google.protobuf.MapFieldSchemaFull")
                .getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    static {
        liteSchema = new MapFieldSchemaLite();
    }
}
