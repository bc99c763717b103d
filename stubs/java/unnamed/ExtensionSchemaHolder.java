// Stand-in for protobuf's ExtensionSchemas (a shaded copy in Play Services); no extension schema is loaded.
package unnamed;

public final class ExtensionSchemaHolder {
    public static final ExtensionSchema lite = null;
    public static final ExtensionSchema full = null;
}
