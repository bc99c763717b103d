/*
 * Client-side Binder proxy for the install referrer service. getInstallReferrer writes the
 * interface token and the request Bundle into a parcel and sends transaction code 1 through the
 * binder. It then reads the reply Bundle and recycles the reply parcel before returning it.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

public final class InstallReferrerProxy extends BaseProxy implements InstallReferrerService {
    @Override
    public final Bundle getInstallReferrer(final Bundle bundle) {
        final Parcel n = this.obtainAndWriteInterfaceToken();
        ParcelHelper.writeParcelable(n, bundle);
        final Parcel reply = this.transactAndReadException(1, n);
        final Bundle bundle2 = ParcelHelper.readParcelable(reply, Bundle.CREATOR);
        reply.recycle();
        return bundle2;
    }
    
    public InstallReferrerProxy(final IBinder binder) {
        super(binder, "com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
    }
}
