// Stand-in for a Play Services binder interface marker, plain.
package unnamed;

import android.os.IInterface;

public interface RemoteInterface extends IInterface {
}
