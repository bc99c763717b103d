// Stand-in for protobuf's MessageSetSchema (a shaded copy in Play Services); keeps its parts only.
package unnamed;

public final class SetSchema<T> implements SchemaHandler<T> {
    public final UnknownFieldSchema unknownFieldSchema;
    public final ExtensionSchema extensionSchema;
    public final Object defaultInstance;

    public SetSchema(UnknownFieldSchema unknownFieldSchema, ExtensionSchema extensionSchema, Object defaultInstance) {
        this.unknownFieldSchema = unknownFieldSchema;
        this.extensionSchema = extensionSchema;
        this.defaultInstance = defaultInstance;
    }
}
