// Stand-in for protobuf's GeneratedMessageLite (a shaded copy in Play Services).
package unnamed;

public abstract class GeneratedLiteMessage<M extends GeneratedLiteMessage<M, B>, B extends GeneratedLiteMessage.MessageBuilder<M, B>>
        extends LiteMessageBase {
    public abstract Object dynamicMethod(int method, Object arg0, Object arg1);

    @Override
    public final Object invokeMethod(int method, Object arg0, Object arg1) {
        return dynamicMethod(method, arg0, arg1);
    }

    @SuppressWarnings("unchecked")
    public final B createBuilder() {
        return (B) dynamicMethod(NEW_BUILDER, null, null);
    }

    public static <T extends GeneratedLiteMessage<?, ?>> void registerDefaultInstance(Class<T> type, T defaultInstance) {
        register(type, defaultInstance);
    }

    public abstract static class MessageBuilder<M extends GeneratedLiteMessage<M, B>, B extends MessageBuilder<M, B>>
            extends BuilderBase<M> {
        public MessageBuilder(M defaultInstance) {
            super(defaultInstance);
        }
    }

    /**
     * Holds the default instance only, while protobuf's DefaultInstanceBasedParser parses input
     * into new messages of that type.
     */
    public static class DefaultParser<T extends GeneratedLiteMessage<T, ?>> implements MessageMarker<T> {
        public final T defaultInstance;

        public DefaultParser(T defaultInstance) {
            this.defaultInstance = defaultInstance;
        }
    }
}
