// Stand-in for the Play Services ads IInstreamAdCallback binder interface, plain.
package unnamed;

import android.os.IInterface;

public interface IInstreamAdCallback extends IInterface {
    void sendEvent();

    void sendEventWithValue(int value);
}
