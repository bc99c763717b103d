// Stand-in for the measurement SDK's bundle receiver (a binder callback in Play Services).
package unnamed;

import android.os.Bundle;

public interface CallbackReceiver {
    void deliverResult(Bundle result);
}
