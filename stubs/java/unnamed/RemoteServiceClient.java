// Stand-in for the Play Services ads remote service client, plain: no service.
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.os.RemoteException;

public class RemoteServiceClient {
    public RemoteServiceClient(Context context, Looper looper, RemoteClientTask callbacks, RemoteClientTask failureListener) {
    }

    public Service getService() {
        return null;
    }

    public interface Service {
        void sendRequest(Object request, RemoteResultCallback callback) throws RemoteException;

        void sendEmptyRequest(Object request, RemoteResultCallback callback) throws RemoteException;
    }
}
