// Stand-in for Tink's KeyTypeManager (Play Services ads' shaded copy).
package unnamed;

import com.google.android.gms.internal.ads.zzdna;
import com.google.android.gms.internal.ads.zzdqk;

import java.security.GeneralSecurityException;

public abstract class KeyManagerBase {
    public final Class<?> keyClass;
    public final Converter[] factories;

    public KeyManagerBase(Class<?> keyClass, Converter... factories) {
        this.keyClass = keyClass;
        this.factories = factories;
    }

    public abstract String getKeyType();

    public abstract void validateKey(KeyMessage key) throws GeneralSecurityException;

    public abstract KeyMessage parseKey(zzdqk bytes);

    public abstract KeyFactoryBase<?, ?> keyFactory();

    public abstract zzdna.zzb getKeyMaterialType();
}
