// Stand-in for protobuf's GeneratedMessageLite (a shaded copy in Play Services).
package unnamed;

public abstract class MessageBase<M extends MessageBase<M, B>, B extends MessageBase.Builder<M, B>> extends LiteMessageBase {
    public abstract Object dynamicMethod(int method, Object arg0, Object arg1);

    @Override
    public final Object invokeMethod(int method, Object arg0, Object arg1) {
        return dynamicMethod(method, arg0, arg1);
    }

    @SuppressWarnings("unchecked")
    public final B createBuilder() {
        return (B) dynamicMethod(NEW_BUILDER, null, null);
    }

    public static <T extends MessageBase<?, ?>> void registerDefaultInstance(Class<T> type, T defaultInstance) {
        register(type, defaultInstance);
    }

    public static <E> MessageList<E> mutableCopy(MessageList<E> list) {
        int size = list.size();
        return list.mutableCopyWithCapacity(size == 0 ? 10 : size * 2);
    }

    public abstract static class Builder<M extends MessageBase<M, B>, B extends Builder<M, B>> extends BuilderBase<M> {
        public Builder(M defaultInstance) {
            super(defaultInstance);
        }
    }

    /**
     * This stub only holds the default instance, while protobuf's DefaultParser also parses input
     * into new messages built from it.
     */
    public static class DefaultParser<T extends MessageBase<T, ?>> implements MessageParser<T> {
        public final T defaultInstance;

        public DefaultParser(T defaultInstance) {
            this.defaultInstance = defaultInstance;
        }
    }
}
