/*
 * Handler whose final dispatchMessage routes every message through the overridable
 * dispatchToSuper, which by default runs the normal Handler dispatch.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class DispatchHandler extends Handler {

  public void dispatchToSuper(Message msg) {
    super.dispatchMessage(msg);
  }

  @Override
  public final void dispatchMessage(Message msg) {
    dispatchToSuper(msg);
  }

  public DispatchHandler() {

  }

  public DispatchHandler(Looper looper) {
    super(looper);
  }

  public DispatchHandler(Looper looper, Handler.Callback callback) {
    super(looper, callback);
  }
}
