// Stand-in for protobuf's GeneratedMessageLite (Play Services ads' shaded copy). Parsing is not kept: only an
// empty input parses, to a new message.
package unnamed;

import com.google.android.gms.internal.ads.zzdse;

import java.util.List;

public abstract class ProtoMessage<M extends ProtoMessage<M, B>, B extends ProtoMessage.Builder<M, B>> extends GeneratedMessage {
    public enum MethodToInvoke {
        GET_MEMOIZED_IS_INITIALIZED, SET_MEMOIZED_IS_INITIALIZED, BUILD_MESSAGE_INFO, NEW_MUTABLE_INSTANCE,
        NEW_BUILDER, GET_DEFAULT_INSTANCE, GET_PARSER;

        public static MethodToInvoke[] allValues() {
            return values();
        }
    }

    public abstract Object dynamicMethod(int method, Object arg0, Object arg1);

    @Override
    public final Object invokeMethod(int method, Object arg0, Object arg1) {
        return dynamicMethod(method, arg0, arg1);
    }

    @SuppressWarnings("unchecked")
    public final B createBuilder() {
        return (B) dynamicMethod(NEW_BUILDER, null, null);
    }

    public static <T extends ProtoMessage<?, ?>> void registerDefaultInstance(Class<T> type, T defaultInstance) {
        register(type, defaultInstance);
    }

    public static ProtoLongList mutableCopy(ProtoLongList list) {
        int size = list.size();
        // Does no check here; protobuf throws for a message that is not initialized.
        return list.mutableCopyWithCapacity(size == 0 ? 10 : size * 2);
    }

    // AbstractMessageLite.Builder.addAll: a null element stops the copy.
    public static <T> void addAll(Iterable<T> values, List<? super T> list) {
        // A null element leaves the earlier ones in the list, and its index counts from the list's
        // start; protobuf removes those added and counts from the first of them.
        for (T value : values) {
            if (value == null) {
                throw new NullPointerException("Element at index " + list.size() + " is null.");
            }
            list.add(value);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends ProtoMessage<T, ?>> T parsePartialFrom(T defaultInstance, byte[] bytes, int length,
            ProtoExtensions extensions) throws zzdse {
        if (length != 0) {
            throw new zzdse("Protocol message parsing is not available.");
        }
        return (T) defaultInstance.dynamicMethod(NEW_MUTABLE_INSTANCE, null, null);
    }

    public static <T extends ProtoMessage<T, ?>> T checkInitialized(T message) {
        return message;
    }

    public abstract static class Builder<M extends ProtoMessage<M, B>, B extends Builder<M, B>> extends BuilderBase<M> {
        public Builder(M defaultInstance) {
            super(defaultInstance);
        }
    }

    public static class DefaultParser<T extends ProtoMessage<T, ?>> implements ProtoParser<T> {
        public final T defaultInstance;

        public DefaultParser(T defaultInstance) {
            this.defaultInstance = defaultInstance;
        }
    }
}
