// Stand-in for a Tink symmetric key proto (Play Services ads' shaded copy).
package unnamed;

import com.google.android.gms.internal.ads.zzdqk;

public final class SymmetricKey extends ProtoMessage<SymmetricKey, SymmetricKey.Builder> implements KeyMessage {
    private static final SymmetricKey DEFAULT_INSTANCE = new SymmetricKey();
    public int version;
    public zzdqk keyValue = zzdqk.c;

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static void setVersion(SymmetricKey key, int version) {
        key.version = version;
    }

    public static void setKeyValue(SymmetricKey key, zzdqk value) {
        key.keyValue = value;
    }

    @Override
    public Object dynamicMethod(int method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new SymmetricKey();
            case NEW_BUILDER:
                return new Builder();
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            // Other methods, such as the parser or message info, give null here, whereas
            // protobuf's generated lite code answers them.
            default:
                return null;
        }
    }

    public static final class Builder extends ProtoMessage.Builder<SymmetricKey, Builder> {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
