/*
 * Binder interface that passes an ad request, together with a listener, to a remote handler.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzafz;

public interface AdRequestCallback extends IInterface {
    void requestAd(zzafz adRequest, AdRequestListener request) throws RemoteException;
}
