// Stand-in for protobuf's SchemaUtil (a shaded copy in Play Services): only the lite runtime is present.
package unnamed;

public final class SchemaSupport {
    // GeneratedMessageV3 of the full runtime, absent here
    public static final Class<?> messageClass = null;
    public static final UnknownFieldSchema liteUnknownFieldSchema = new MessageSchema();
    public static final UnknownFieldSchema unknownFieldSchema = null;
    public static final UnknownFieldSchema unknownFieldSchemaNoExtensions = null;
}
