/*
 * Creates symmetric keys from a key format: parseKey reads the format from bytes, and createKey
 * builds a key with version 0 and 32 newly generated random bytes. validateKey only casts the
 * format to the expected type.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzdqk;

public final class SymmetricKeyFactory extends KeyFactoryBase {
    @Override
    public final void validateKey(KeyMessage format) {
        SymmetricKeyFormat keyFormat = (SymmetricKeyFormat) format;
    }

    public SymmetricKeyFactory(SymmetricKeyManager manager, Class keyFormatClass) {
        super(keyFormatClass);
    }

    @Override
    public final KeyMessage parseKey(zzdqk bytes) {
        return SymmetricKeyFormat.parseFrom(bytes);
    }

    @Override
    public final Object createKey(KeyMessage format) {
        SymmetricKeyFormat keyFormat = (SymmetricKeyFormat) format;
        ProtoMessage.Builder builder = SymmetricKey.newBuilder();
        // A builder already marked built is copied before it is changed, so an instance it
        // returned earlier stays the same; the check repeats before each setter.
        if (builder.isBuilt) {
            builder.copyOnWrite();
            builder.isBuilt = false;
        }

        SymmetricKey.setVersion((SymmetricKey) builder.instance, 0);
        byte[] keyBytes = SecureRandomBytes.generate(32);
        zzdqk keyValue = zzdqk.C(keyBytes, 0, keyBytes.length);
        if (builder.isBuilt) {
            builder.copyOnWrite();
            builder.isBuilt = false;
        }

        SymmetricKey.setKeyValue((SymmetricKey) builder.instance, keyValue);
        return (SymmetricKey) builder.build();
    }
}
