/*
 * Callback contract notified with the app context on start, stop and resume.
 */
package unnamed;

import android.content.Context;

public interface AppLifecycleListener {
  void onStart(Context appContext);

  void onStop(Context appContext);

  void onResume(Context appContext);
}
