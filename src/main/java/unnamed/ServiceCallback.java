/*
 * Two callbacks that deliver a service's int result code and its result Bundle.
 */
package unnamed;

import android.os.Bundle;

public interface ServiceCallback {
    void onResultCode(int resultCode);

    void onResultBundle(Bundle resultData);
}
