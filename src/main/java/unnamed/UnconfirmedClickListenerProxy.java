/*
 * Binder client proxy that sends click events across the interface descriptor passed to the base
 * class. Transaction 1 carries the asset name and transaction 2 carries no arguments. These codes
 * must match the ones the remote side expects.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class UnconfirmedClickListenerProxy extends BaseBinderProxy implements IUnconfirmedClickListener {
    public UnconfirmedClickListenerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.formats.client.IUnconfirmedClickListener");
    }

    @Override
    public final void onUnconfirmedClickReceived(String assetName) {
        Parcel parcel = obtainData();
        parcel.writeString(assetName);
        sendTransaction(1, parcel);
    }

    @Override
    public final void onUnconfirmedClickCancelled() {
        sendTransaction(2, obtainData());
    }
}
