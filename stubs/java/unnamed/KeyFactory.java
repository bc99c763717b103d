// Stand-in for the key factory of Tink's ChaCha20Poly1305 key manager (Play Services ads' shaded copy): new keys
// are version 0 with 32 random bytes.
package unnamed;

import com.google.android.gms.internal.ads.zzdqk;

public final class KeyFactory extends KeyFactoryBase<ChaChaKeyFormat, ChaChaKeyProto> {
    public final ChaCha20Poly1305KeyManager manager;

    public KeyFactory(ChaCha20Poly1305KeyManager manager, Class<?> keyFormatClass) {
        super(keyFormatClass);
        this.manager = manager;
    }

    @Override
    public void validateKey(KeyMessage keyFormat) {
    }

    @Override
    public KeyMessage parseKey(zzdqk bytes) {
        return new ChaChaKeyFormat();
    }

    @Override
    public Object createKey(KeyMessage keyFormat) {
        byte[] key = SecureRandomBytes.generate(32);
        return new ChaChaKeyProto(0, zzdqk.C(key, 0, key.length));
    }
}
