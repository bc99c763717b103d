/*
 * Wraps one activity, fixed at construction, so that dispatch reports it as started to whatever
 * ActivityLifecycleCallbacks object it is given.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

public final class ActivityStartCallback implements LifecycleCallbackAction {

   public final Activity activity;


   public ActivityStartCallback(Activity activity) {
      this.activity = activity;
   }

   @Override
   public final void dispatch(Application.ActivityLifecycleCallbacks callbacks) {
      callbacks.onActivityStarted(this.activity);
   }
}
