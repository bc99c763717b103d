// Stand-in for the Play Services ads IAdLoader binder interface, plain.
package unnamed;

import android.os.IInterface;
import com.google.android.gms.internal.ads.zzug;

public interface IAdLoader extends IInterface {
    void setOptions(zzug options);

    String getName();

    boolean isLoading();

    String getVersion();

    void handleAd(zzug options, int count);
}
