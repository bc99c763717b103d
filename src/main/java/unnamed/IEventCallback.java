/*
 * Binder interface whose single callback receives a RemoteExecution together with a status string.
 */
package unnamed;

import android.os.IInterface;

public interface IEventCallback extends IInterface {

    void onResult(RemoteExecution execution, String status) ;

}
