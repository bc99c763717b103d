/*
 * Builds and caches one schema handler per message class in a concurrent map, with DEFAULT as the
 * shared instance. On a cache miss, getSchema checks the class against the lite and full message
 * types, reads its schema info, and picks a handler by two tests: message-set format or field
 * layout, and lite or full runtime. Concurrent misses may each build a handler, but putIfAbsent
 * keeps whichever was stored first and every caller returns that one.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class SchemaRegistry2 {
    public static final SchemaRegistry2 DEFAULT = new SchemaRegistry2();
    public final SchemaCreator schemaFactory;
    public final ConcurrentMap<Class<?>, SchemaHandler<?>> schemaCache;

    public SchemaRegistry2() {
        this.schemaCache = new ConcurrentHashMap<>();
        this.schemaFactory = new DefaultSchemaCreator();
    }

    public final <T> SchemaHandler<T> getSchema(Class<T> messageType) {
        Objects.requireNonNull(messageType, "messageType");
        SchemaHandler schema = this.schemaCache.get(messageType);
        if (schema == null) {
            DefaultSchemaCreator factory = (DefaultSchemaCreator) this.schemaFactory;
            Objects.requireNonNull(factory);
            if (!LiteMessage.class.isAssignableFrom(messageType)) {
                Class messageClass = SchemaSupport.messageClass;
                // When SchemaSupport.messageClass is null, this check is skipped and a non-lite
                // class of any type passes.
                if (messageClass != null && !messageClass.isAssignableFrom(messageType)) {
                    throw new IllegalArgumentException("Message classes must extend GeneratedMessage or GeneratedMessageLite");
                }
            }

            SchemaInfo info = factory.infoFactory.messageInfoFor(messageType);
            // Message-set classes get a SetSchema whose unknown-field and extension schemas match
            // the runtime; the full runtime requires ExtensionSchemaHolder.full to be loaded.
            if (info.isMessageSetFormat()) {
                if (LiteMessage.class.isAssignableFrom(messageType)) {
                    schema = new SetSchema<>(SchemaSupport.liteUnknownFieldSchema, ExtensionSchemaHolder.lite, info.getDefaultInstance());
                } else {
                    ExtensionSchema fullExtensions = ExtensionSchemaHolder.full;
                    if (fullExtensions == null) {
                        throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
                    }

                    schema = new SetSchema<>(SchemaSupport.unknownFieldSchema, fullExtensions, info.getDefaultInstance());
                }
            } else if (LiteMessage.class.isAssignableFrom(messageType)) {
                // Only syntax code 1 gets an extension schema, both here and in the full-runtime
                // branch below; other codes pass null, and in the full runtime they also use the
                // no-extensions unknown-field schema.
                if (info.getSyntaxCode() == 1) {
                    schema = FieldSchema.newSchema(info, InstantiatorHolder.lite, ListFieldAccess.lite, SchemaSupport.liteUnknownFieldSchema, ExtensionSchemaHolder.lite, MapFieldAccess.lite);
                } else {
                    schema = FieldSchema.newSchema(info, InstantiatorHolder.lite, ListFieldAccess.lite, SchemaSupport.liteUnknownFieldSchema, null, MapFieldAccess.lite);
                }
            } else if (info.getSyntaxCode() == 1) {
                ExtensionSchema fullExtensions = ExtensionSchemaHolder.full;
                if (fullExtensions == null) {
                    throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
                }

                schema = FieldSchema.newSchema(info, InstantiatorHolder.full, ListFieldAccess.full, SchemaSupport.unknownFieldSchema, fullExtensions, MapFieldAccess.full);
            } else {
                schema = FieldSchema.newSchema(info, InstantiatorHolder.full, ListFieldAccess.full, SchemaSupport.unknownFieldSchemaNoExtensions, null, MapFieldAccess.full);
            }

            // putIfAbsent returns a handler another thread stored first; using it keeps one
            // handler per class and discards the one built here.
            SchemaHandler existing = this.schemaCache.putIfAbsent(messageType, schema);
            if (existing != null) {
                schema = existing;
            }
        }

        return schema;
    }

    public final <T> SchemaHandler<T> getSchemaOf(T message) {
        // getClass gives the runtime class, so a subclass instance looks up its own schema rather
        // than that of the declared type.
        return this.getSchema((Class<T>) message.getClass());
    }

}
