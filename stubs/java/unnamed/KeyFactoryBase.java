// Stand-in for Tink's KeyTypeManager.KeyFactory (Play Services ads' shaded copy).
package unnamed;

import com.google.android.gms.internal.ads.zzdqk;

import java.security.GeneralSecurityException;

public abstract class KeyFactoryBase<F, K> {
    public final Class<?> keyFormatClass;

    public KeyFactoryBase(Class<?> keyFormatClass) {
        this.keyFormatClass = keyFormatClass;
    }

    public abstract void validateKey(KeyMessage keyFormat) throws GeneralSecurityException;

    public abstract KeyMessage parseKey(zzdqk bytes);

    public abstract Object createKey(KeyMessage keyFormat) throws GeneralSecurityException;
}
