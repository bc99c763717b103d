// Stand-in for the Play Services ads IUnconfirmedClickListener binder interface, plain.
package unnamed;

import android.os.IInterface;

public interface IUnconfirmedClickListener extends IInterface {
    void onUnconfirmedClickReceived(String assetName);

    void onUnconfirmedClickCancelled();
}
