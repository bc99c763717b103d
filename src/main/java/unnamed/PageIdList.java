/*
 * A protobuf-style message holding an optional int value and a repeated list of longs. Changes go
 * through static helpers that take the message as an argument. setValue stores the value and sets
 * its presence bit, and the add helpers replace an immutable list with a mutable copy before
 * adding. dynamicMethod answers the runtime's numbered requests, such as creating instances and
 * builders, returning schema info and returning a shared parser that is created lazily. The shared
 * default instance is registered when the class loads.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

public final class PageIdList extends ProtoMessage<PageIdList, PageIdList.Builder> implements ProtoMessageOrBuilder {
    /**
     * Registered in the static block and used as the prototype for builders and for the parser.
     */
    private static final PageIdList DEFAULT_INSTANCE = new PageIdList();
    /**
     * Volatile so the double-checked lazy creation in dynamicMethod publishes the parser to other
     * threads.
     */
    private static volatile ProtoParser<PageIdList> parser;
    /**
     * Bit 0 records whether value was set, so hasValue can tell an explicit 0 from an unset field.
     */
    private int bitField0;
    private int value;
    /**
     * Starts as the shared empty list and is replaced by a mutable copy on the first add.
     */
    private ProtoLongList longList = PrimitiveLongList.EMPTY_LIST;

    static {
        ProtoMessage.registerDefaultInstance(PageIdList.class, DEFAULT_INSTANCE);
    }

    public static final class Builder extends ProtoMessage.Builder<PageIdList, Builder> implements ProtoMessageOrBuilder {
        public Builder() {
            super(PageIdList.getDefaultInstance());
        }
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static PageIdList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Points the field back at the shared empty list instead of clearing in place, so the previous
     * list object is left unchanged.
     */
    public static void clearLongList(PageIdList pageIdList) {
        Objects.requireNonNull(pageIdList);
        PrimitiveLongList emptyList = PrimitiveLongList.EMPTY_LIST;
        pageIdList.longList = emptyList;
    }

    public static void setValue(PageIdList pageIdList, int value) {
        pageIdList.bitField0 |= 1;
        pageIdList.value = value;
    }

    /**
     * 添加一个 long 值，必要时先复制为可变列表
     */
    public static void addLong(PageIdList pageIdList, long value) {
        ProtoLongList current = pageIdList.longList;
        // Copy on write: an immutable list, such as the shared empty one, is swapped for a mutable
        // copy before anything is added.
        if (!((ProtoListBase) current).isMutable) {
            pageIdList.longList = ProtoMessage.mutableCopy(current);
        }
        PrimitiveLongList list = (PrimitiveLongList) pageIdList.longList;
        list.addLong(value);
    }

    /**
     * 添加多个 long 值，必要时先复制为可变列表
     */
    public static void addAllLongs(PageIdList pageIdList, Iterable iterable) {
        ProtoLongList current = pageIdList.longList;
        if (!((ProtoListBase) current).isMutable) {
            pageIdList.longList = ProtoMessage.mutableCopy(current);
        }
        ProtoMessage.addAll(iterable, pageIdList.longList);
    }

    /**
     * 按方法编号分派消息操作
     */
    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // Method numbers start at 1 and are mapped through a switch table before dispatch; an
        // unmapped case throws UnsupportedOperationException.
        switch (PageIdListSwitchMap.methodCases[method - 1]) {
            case 1:
                return new PageIdList();
            case 2:
                return new Builder();
            case 3:
                Object[] objects = {"", "", ""};
                ProtoSchemaInfo messageInfo = new ProtoSchemaInfo(DEFAULT_INSTANCE, "", objects);
                return messageInfo;
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                ProtoParser<PageIdList> localParser = parser;
                // Double-checked locking: the class lock is taken only while the parser is still
                // null, and the field is read again inside the lock so only one parser is built.
                if (localParser == null) {
                    synchronized (PageIdList.class) {
                        localParser = parser;
                        if (localParser == null) {
                            localParser = new ProtoMessage.DefaultParser<>(DEFAULT_INSTANCE);
                            parser = localParser;
                        }
                    }
                }
                return localParser;
            case 6:
                return Byte.valueOf((byte) 1);
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public final int getLongListCount() {
        return ((PrimitiveLongList) this.longList).size();
    }

    public final long getLong(int index) {
        PrimitiveLongList list = (PrimitiveLongList) this.longList;
        // The bounds check uses the list's size, not the capacity of its backing array.
        list.checkIndex(index);
        return list.elements[index];
    }

    public final int getValue() {
        return this.value;
    }

    public final List<Long> getLongListList() {
        return this.longList;
    }

    public final boolean hasValue() {
        return (this.bitField0 & 1) != 0;
    }
}
