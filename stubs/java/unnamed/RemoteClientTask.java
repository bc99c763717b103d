// Stand-in for the Play Services ads remote-client task base, plain.
package unnamed;

import android.os.Bundle;
import com.google.android.gms.common.ConnectionResult;

public abstract class RemoteClientTask {
    public final Object lock = new Object();
    public boolean started;
    public RemoteServiceClient client;
    public Object request;
    public final SettableResultFuture<Object> resultFuture = new SettableResultFuture<>();

    public abstract void onConnected(Bundle bundle);

    public abstract void onConnectionFailed(ConnectionResult connectionResult);
}
