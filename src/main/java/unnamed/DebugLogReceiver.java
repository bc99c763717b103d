/*
 * On any broadcast, clears the shared debug-logging flags under their lock, then asks ByteUtil to
 * refresh debug logging for the receiving context.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class DebugLogReceiver extends BroadcastReceiver {

  public DebugLogReceiver(DebugLogMonitor monitor) {
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    // Both flags are cleared inside one hold of the lock, so code holding the same lock sees them
    // change together.
    synchronized (DebugLogState.lock) {
      DebugLogState.enabled = false;
      DebugLogState.initialized = false;
      ByteUtil.logInfo("Ad debug logging enablement is out of date.");
    }
    ByteUtil.refreshDebugLogging(context);
  }
}
