// Stand-in for the Play Services ads INativeContentAd binder interface, plain.
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;
import java.util.List;

public interface NativeContentAdInterface extends IInterface {
    List<Object> getImages() throws RemoteException;

    MediaDescriptor getMainImage() throws RemoteException;

    VideoController getVideoController() throws RemoteException;

    Object getIconObject() throws RemoteException;
}
