// Stand-in for protobuf's RawMessageInfo: a message's default instance, info string and field objects.
package unnamed;

public class RawMessageInfo implements SchemaInfo {
    public final Object defaultInstance;
    public final String info;
    public final Object[] objects;
    public final int flags;

    public RawMessageInfo(Object defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
        this.flags = info.isEmpty() ? 0 : info.charAt(0);
    }

    @Override
    public boolean isMessageSetFormat() {
        return (flags & 2) == 2;
    }

    @Override
    public Object getDefaultInstance() {
        return defaultInstance;
    }

    // 1 is proto2, 2 proto3
    @Override
    public int getSyntaxCode() {
        return (flags & 1) == 1 ? 1 : 2;
    }
}
