// Stand-in for a Play Services ads remote callback, plain.
package unnamed;

import android.os.RemoteException;

public interface RemoteCallback {
    void onEvent() throws RemoteException;
}
