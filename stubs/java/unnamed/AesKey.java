// Stand-in for a Tink AES key proto (Play Services ads' shaded copy).
package unnamed;

import com.google.android.gms.internal.ads.zzdqk;

public final class AesKey extends ProtoMessage<AesKey, AesKey.Builder> implements KeyMessage {
    private static final AesKey DEFAULT_INSTANCE = new AesKey();
    public int version;
    public AesKeyParams params;
    public zzdqk keyValue = zzdqk.c;

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static void initVersion(AesKey key) {
        key.version = 0;
    }

    public static void setParams(AesKey key, AesKeyParams params) {
        key.params = params;
    }

    public static void setKeyValue(AesKey key, zzdqk value) {
        key.keyValue = value;
    }

    @Override
    public Object dynamicMethod(int method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new AesKey();
            case NEW_BUILDER:
                return new Builder();
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            // Other codes give null here; protobuf-lite messages also serve parser and
            // message-info requests and throw on unknown codes.
            default:
                return null;
        }
    }

    public static final class Builder extends ProtoMessage.Builder<AesKey, Builder> {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
