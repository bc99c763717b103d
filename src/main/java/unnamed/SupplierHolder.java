/*
 * Shared ValueSource of ConfigValues. The constructor wraps a DefaultConfigValues in zzdd and
 * passes that through ErrorLog.wrapSource, and get forwards to the wrapped source.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzdd;

public final class SupplierHolder implements ValueSource {
  public static SupplierHolder INSTANCE = new SupplierHolder();
  public final ValueSource<ConfigValues> provider;

  public SupplierHolder() {
    DefaultConfigValues supplierProvider = new DefaultConfigValues();
    zzdd mutable = new zzdd<>(supplierProvider);
    provider = ErrorLog.wrapSource(mutable);
  }

  @Override
  public final Object get() {
    return provider.get();
  }
}
