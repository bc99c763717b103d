/*
 * Connects to a remote service and, once connected, sends one request chosen by connectionType,
 * with a RemoteResultCallback on this task. A connection failure, an unsupported type or a thrown
 * error instead completes resultFuture with a zzcgr exception.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.internal.ads.zzcgr;

public final class RemoteUrlClientTask extends RemoteClientTask {
    /**
     * 1 by default, which onConnected treats as unsupported; only 2 sends the stored request and 3
     * sends an empty one.
     */
    public int connectionType = 1;

    public RemoteUrlClientTask(Context context) {
        // The client is bound to the looper from AppRegistry, and this task is passed as both of
        // its callback arguments.
        Looper looper = AppRegistry.instance.looperSource.getLooper();
        this.client = new RemoteServiceClient(context, looper, this, this);
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        ByteUtil.logWarning("Cannot connect to remote service, fallback to local instance.");
        this.resultFuture.setException(new zzcgr());
    }

    @Override
    public final void onConnected(Bundle bundle) {
        // Holding the lock while setting started means only the first onConnected call sends
        // anything; later calls do nothing.
        synchronized (super.lock) {
            if (!super.started) {
                super.started = true;
                try {
                    int i = this.connectionType;
                    if (i == 2) {
                        super.client.getService().sendRequest(super.request, new RemoteResultCallback(this));
                    } else if (i == 3) {
                        super.client.getService().sendEmptyRequest(null, new RemoteResultCallback(this));
                    } else {
                        this.resultFuture.setException(new zzcgr());
                    }
                } catch (RemoteException | IllegalArgumentException unused) {
                    this.resultFuture.setException(new zzcgr());
                } catch (Throwable th) {
                    LogTag logTag = AppRegistry.instance.logTag;
                    LoggerFactory.get(logTag.context, logTag.versionInfo).logException(th, "RemoteUrlAndCacheKeyClientTask.onConnected");
                    this.resultFuture.setException(new zzcgr());
                }
            }
        }
    }
}
