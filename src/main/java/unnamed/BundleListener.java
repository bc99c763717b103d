/*
 * Callback that receives a Bundle together with its bundlerId.
 */
package unnamed;

import android.os.Bundle;

public interface BundleListener {
  void onBundle(String bundlerId, Bundle bundle);
}
