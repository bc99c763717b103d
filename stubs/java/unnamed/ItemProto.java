// Stand-in for a generated protobuf message that ItemListProto lists (a shaded copy in Play Services).
package unnamed;

public final class ItemProto extends MessageBase<ItemProto, ItemProto.Builder> {
    private static final ItemProto DEFAULT_INSTANCE = new ItemProto();

    @Override
    public Object dynamicMethod(int method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ItemProto();
            case NEW_BUILDER:
                return new Builder();
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            // GET_PARSER gives null here; protobuf-lite generated code returns the message's
            // parser.
            default:
                return null;
        }
    }

    public static final class Builder extends MessageBase.Builder<ItemProto, Builder> {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
