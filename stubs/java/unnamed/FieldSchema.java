// Stand-in for protobuf's MessageSchema factory (a shaded copy in Play Services); the schema keeps its parts only.
package unnamed;

public final class FieldSchema<T> implements SchemaHandler<T> {
    public final SchemaInfo info;
    public final UnknownFieldSchema unknownFieldSchema;
    public final ExtensionSchema extensionSchema;

    public FieldSchema(SchemaInfo info, UnknownFieldSchema unknownFieldSchema, ExtensionSchema extensionSchema) {
        this.info = info;
        this.unknownFieldSchema = unknownFieldSchema;
        this.extensionSchema = extensionSchema;
    }

    public static <T> FieldSchema<T> newSchema(SchemaInfo info, Object instantiator, Object listAccess,
            UnknownFieldSchema unknownFieldSchema, ExtensionSchema extensionSchema, MapFieldSchema mapAccess) {
        return new FieldSchema<>(info, unknownFieldSchema, extensionSchema);
    }
}
