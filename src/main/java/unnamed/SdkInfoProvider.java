/*
 * A shared ValueProvider of SdkInfo whose value comes from a PrimitiveSource wrapped in zzdd and
 * then passed through ByteUtil.doubleCheck.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzdd;

public final class SdkInfoProvider implements ValueProvider {

  public static SdkInfoProvider INSTANCE = new SdkInfoProvider();

  public final ValueProvider<SdkInfo> provider;

  public SdkInfoProvider() {
    this.provider = ByteUtil.doubleCheck(new zzdd<>(new PrimitiveSource()));
  }

  @Override
  public final Object get() {
    return (SdkInfo) provider.get();
  }
}
