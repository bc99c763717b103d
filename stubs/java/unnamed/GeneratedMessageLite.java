// Stand-in for protobuf's GeneratedMessageLite (Play Services measurement's shaded copy).
package unnamed;

public abstract class GeneratedMessageLite<M extends GeneratedMessageLite<M, B>, B extends GeneratedMessageLite.Builder<M, B>>
        extends AbstractMessageLite {
    // dynamicMethod
    public abstract Object p(int method, Object arg0, Object arg1);

    @Override
    public final Object invokeMethod(int method, Object arg0, Object arg1) {
        return p(method, arg0, arg1);
    }

    // newBuilderForType
    @SuppressWarnings("unchecked")
    public final B s() {
        return (B) p(NEW_BUILDER, null, null);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final MessageLiteBuilder toBuilder() {
        B builder = s();
        builder.mergeFrom((M) this);
        return builder;
    }

    public static <T extends GeneratedMessageLite<?, ?>> void registerDefaultInstance(Class<T> type, T defaultInstance) {
        register(type, defaultInstance);
    }

    public static <E> ProtobufList<E> mutableCopy(ProtobufList<E> list) {
        int size = list.size();
        return list.mutableCopyWithCapacity(size == 0 ? 10 : size * 2);
    }

    public abstract static class Builder<M extends GeneratedMessageLite<M, B>, B extends Builder<M, B>>
            extends AbstractMessageBuilder<M> {
        public Builder(M defaultInstance) {
            super(defaultInstance);
        }
    }

    /**
     * Holds the default instance only, while protobuf's DefaultInstanceBasedParser parses input
     * into new messages of that type.
     */
    public static class DefaultInstanceBasedParser<T extends GeneratedMessageLite<T, ?>> implements Parser<T> {
        public final T defaultInstance;

        public DefaultInstanceBasedParser(T defaultInstance) {
            this.defaultInstance = defaultInstance;
        }
    }
}
