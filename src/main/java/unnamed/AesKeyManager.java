/*
 * Checks AES key formats and makes new AES keys from them. validateKey rejects a format whose key
 * size is below 16 or whose params fail AesValidators, and lets the checked exception escape
 * unchecked. createKey fills an AesKey builder with a version, the format's params and random
 * bytes of the format's size. parseKey reads an AesKeyFormat back from a byte string.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzdqk;

import java.security.GeneralSecurityException;

public final class AesKeyManager extends KeyFactoryBase {
  public AesKeyManager(Class primitiveClass) {
    super(primitiveClass);
  }

  @Override
  public final void validateKey(KeyMessage keyFormat) {
    try {
      AesKeyFormat aesKeyFormat = (AesKeyFormat) keyFormat;
      // A size of 15 is rejected here; 16 and above go on to the params check.
      if (aesKeyFormat.getKeySize() < 16) {
        throw new GeneralSecurityException("key too short");
      }
      AesValidators.validateParams(aesKeyFormat.getParams());
    } catch (Throwable thrown) {
      // The caught Throwable is rethrown as it is, not wrapped, so callers see the original
      // GeneralSecurityException.
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public final Object createKey(KeyMessage keyFormat) {
    AesKeyFormat aesKeyFormat = (AesKeyFormat) keyFormat;
    ProtoMessage.Builder keyBuilder = AesKey.newBuilder();
    // Before each setter the builder clears isBuilt through copyOnWrite, so an instance already
    // returned by build is not modified in place.
    if (keyBuilder.isBuilt) {
      keyBuilder.copyOnWrite();
      keyBuilder.isBuilt = false;
    }
    AesKey.initVersion((AesKey) keyBuilder.instance);
    AesKeyParams params = aesKeyFormat.getParams();
    if (keyBuilder.isBuilt) {
      keyBuilder.copyOnWrite();
      keyBuilder.isBuilt = false;
    }
    AesKey.setParams((AesKey) keyBuilder.instance, params);
    // The key material length comes from the format, so a format of size 32 passes 32 to the
    // generator.
    byte[] aesKey = SecureRandomBytes.generate(aesKeyFormat.getKeySize());
    zzdqk keyValue = zzdqk.C(aesKey, 0, aesKey.length);
    if (keyBuilder.isBuilt) {
      keyBuilder.copyOnWrite();
      keyBuilder.isBuilt = false;
    }
    AesKey.setKeyValue((AesKey) keyBuilder.instance, keyValue);
    return (AesKey) (ProtoMessage) keyBuilder.build();
  }

  @Override
  public final KeyMessage parseKey(zzdqk byteString) {
    return AesKeyFormat.parseFrom(byteString);
  }

  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
