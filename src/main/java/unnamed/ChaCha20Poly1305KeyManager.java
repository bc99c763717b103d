/*
 * Key manager for ChaCha20-Poly1305 keys. It parses serialized keys into ChaChaKeyProto, rejects
 * keys whose version or length is wrong, and hands out a factory that makes new keys from
 * ChaChaKeyFormat. It also reports the key type URL and marks the key material as symmetric.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzdna;
import com.google.android.gms.internal.ads.zzdqk;

import java.security.GeneralSecurityException;

public final class ChaCha20Poly1305KeyManager extends KeyManagerBase {

    private final static int KEY_SIZE_IN_BYTES = 32;

    public ChaCha20Poly1305KeyManager() {
        // Registers ChaChaKeyProto as the key class this manager handles, along with an
        // AeadFactory tied to AeadPrimitive.
        super(ChaChaKeyProto.class,
                new AeadFactory(AeadPrimitive.class));
    }

    @Override
    public final String getKeyType() {
        return "type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key";
    }

    @Override
    public final void validateKey(KeyMessage keyProto)
            throws GeneralSecurityException {
        ChaChaKeyProto key = (ChaChaKeyProto) keyProto;
        VersionValidator.validate(key.getVersion());
        // ChaCha20-Poly1305 takes a 256-bit key, so a key of any size other than 32 bytes is
        // rejected, whether it is 16 or 33 bytes.
        if (key.getKeyValue().size() != KEY_SIZE_IN_BYTES) {
            throw new GeneralSecurityException("invalid ChaCha20Poly1305Key: incorrect key length");
        }
    }

    @Override
    public final KeyMessage parseKey(zzdqk byteString) {
        return ChaChaKeyProto.parse(byteString);
    }

    @Override
    public final KeyFactoryBase<ChaChaKeyFormat, ChaChaKeyProto> keyFactory() {
        return new KeyFactory(this, ChaChaKeyFormat.class);
    }

    @Override
    public final zzdna.zzb getKeyMaterialType() {
        return zzdna.zzb.SYMMETRIC;
    }
}
