// Stand-in for the protobuf-lite message runtime (GeneratedMessageLite) that Play Services' shaded protobuf
// copies carry under several names; holds what those copies share. Parsing and schema-driven merging are not
// kept: a merge copies the other message's fields.
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class LiteMessageBase implements LiteMessage {
    // MethodToInvoke ordinals + 1, as the generated dynamic methods receive them
    public static final int GET_MEMOIZED_IS_INITIALIZED = 1;
    public static final int SET_MEMOIZED_IS_INITIALIZED = 2;
    public static final int BUILD_MESSAGE_INFO = 3;
    public static final int NEW_MUTABLE_INSTANCE = 4;
    public static final int NEW_BUILDER = 5;
    public static final int GET_DEFAULT_INSTANCE = 6;
    public static final int GET_PARSER = 7;

    public static final Map<Class<?>, LiteMessageBase> defaultInstances = new ConcurrentHashMap<>();

    // The compiler's switch map over MethodToInvoke that the generated messages index with method - 1.
    public static int[] switchMap() {
        return new int[] {6, 7, 3, 1, 2, 4, 5};
    }

    public abstract Object invokeMethod(int method, Object arg0, Object arg1);

    public static void register(Class<?> type, LiteMessageBase defaultInstance) {
        defaultInstances.put(type, defaultInstance);
    }

    // Copies every instance field of a message into another message of the same class.
    public static void copyFields(Object from, Object to) {
        for (Field field : instanceFields(from)) {
            try {
                field.set(to, field.get(from));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    // Freezes the message's lists and unknown fields, as a built message is frozen.
    public static void makeImmutable(Object message) {
        for (Field field : instanceFields(message)) {
            Object value;
            try {
                value = field.get(message);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            if (value instanceof ProtoListBase) {
                ((ProtoListBase<?>) value).isMutable = false;
            } else if (value instanceof ProtobufArrayList) {
                ((ProtobufArrayList<?>) value).modifiable = false;
            } else if (value instanceof ArrayMessageList) {
                ((ArrayMessageList<?>) value).modifiable = false;
            } else if (value instanceof UnknownFieldSet) {
                ((UnknownFieldSet) value).isMutable = false;
            }
        }
    }

    private static List<Field> instanceFields(Object message) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = message.getClass(); c != null && c != LiteMessageBase.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    public abstract static class BuilderBase<M extends LiteMessageBase> {
        public final M defaultInstance;
        public M instance;
        public boolean isBuilt;

        public BuilderBase(M defaultInstance) {
            this.defaultInstance = defaultInstance;
            this.instance = newInstance();
        }

        @SuppressWarnings("unchecked")
        private M newInstance() {
            return (M) defaultInstance.invokeMethod(NEW_MUTABLE_INSTANCE, null, null);
        }

        // Gives the builder its own copy, so a message built before is not changed.
        public final void copyOnWrite() {
            M copy = newInstance();
            copyFields(instance, copy);
            instance = copy;
        }

        public final void mergeFrom(M other) {
            if (isBuilt) {
                copyOnWrite();
                isBuilt = false;
            }
            copyFields(other, instance);
        }

        public final M buildPartial() {
            if (!isBuilt) {
                makeImmutable(instance);
                isBuilt = true;
            }
            return instance;
        }

        public final M build() {
            return buildPartial();
        }
    }
}
