// Stand-in for the Play Services ads IVideoLifecycleCallbacks binder interface, plain.
package unnamed;

import android.os.IInterface;

public interface VideoLifecycleCallbacks extends IInterface {
}
