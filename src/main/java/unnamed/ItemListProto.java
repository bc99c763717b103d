/*
 * Message type with one repeated field of ItemProto entries, built through a copy-on-write
 * builder. dynamicMethod answers the message framework's requests for new instances, builders,
 * schema info, the default instance and a lazily created shared parser.
 */
package unnamed;

import java.util.List;

public final class ItemListProto extends MessageBase<ItemListProto, ItemListProto.Builder> implements MessageBaseOrBuilder {

    private static volatile MessageParser<ItemListProto> parser;

    private static final ItemListProto DEFAULT_INSTANCE = new ItemListProto();
    /**
     * Starts as the shared empty list, so it has to be replaced by a mutable copy before the first
     * add.
     */
    private MessageList<ItemProto> items = (MessageList<ItemProto>) (MessageList) ArrayMessageList.EMPTY;


    static {
        MessageBase.registerDefaultInstance(ItemListProto.class, DEFAULT_INSTANCE);
    }

    /**
     * Copies the list first when it is not modifiable, so the shared empty list is never written
     * to.
     */
    public static void addItem(ItemListProto proto, ItemProto item) {
        if (!proto.items.isModifiable()) {
            proto.items = MessageBase.mutableCopy(proto.items);
        }
        proto.items.add(item);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(int i, Object arg0, Object arg1) {
        // The incoming value is one-based and is turned into a case number through the lookup
        // table; any result outside 1 to 7 throws.
        switch (MessageSwitchMap.methodOrdinals[i - 1]) {
            case 1:
                return new ItemListProto();
            case 2:
                return new Builder(null);
            case 3:
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", ItemProto.class});
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Double-checked locking: the volatile read lets most calls skip the lock, and the
                // second read inside the lock keeps two threads from each creating a parser.
                MessageParser<ItemListProto> current = parser;
                if (current == null) {
                    synchronized (ItemListProto.class) {
                        current = parser;
                        if (current == null) {
                            current = new MessageBase.DefaultParser<>(DEFAULT_INSTANCE);
                            parser = current;
                        }
                    }
                }
                return current;
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Expects at least one item, since it reads index 0 directly.
     */
    public final ItemProto getFirstItem() {
        return this.items.get(0);
    }

    /**
     * Returns the internal list itself rather than a copy.
     */
    public final List<ItemProto> getItemsList() {
        return this.items;
    }

    public final static class Builder extends MessageBase.Builder<ItemListProto, Builder> implements MessageBaseOrBuilder {
        public Builder() {
            super(ItemListProto.getDefaultInstance());
        }

        public final Builder addItem(ItemProto.Builder itemBuilder) {
            // A builder that has already built copies its instance before this change, then clears
            // the flag so later adds skip the copy.
            if (isBuilt) {
                copyOnWrite();
                isBuilt = false;
            }
            ItemListProto.addItem(this.instance, (ItemProto) ((MessageBase) itemBuilder.build()));
            return this;
        }

        /**
         * The argument is ignored; case 2 of dynamicMethod calls this with null.
         */
        public Builder(MessageSwitchMap switchMap) {
            super(ItemListProto.getDefaultInstance());
        }
    }

    public static ItemListProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

}
