/*
 * Binder proxy for an in-stream ad callback interface. Each method fills a Parcel from obtainData
 * and sends it with sendTransaction: code 1 carries no arguments and code 2 carries one int.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class InstreamAdCallbackProxy extends BaseBinderProxy implements IInstreamAdCallback
{
    
    public InstreamAdCallbackProxy(IBinder iBinder)
    {
        super(iBinder, "com.google.android.gms.ads.internal.instream.client.IInstreamAdCallback");
    }
    
    @Override
    public final void sendEvent()
    {
        sendTransaction(1, obtainData());
    }
    
    @Override
    public final void sendEventWithValue(int padding)
    {
        Parcel parcel = obtainData();
        parcel.writeInt(padding);
        sendTransaction(2, parcel);
    }
    
}
