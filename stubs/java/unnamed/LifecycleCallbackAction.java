// Stand-in for the Play Services ads activity-lifecycle dispatch action, plain.
package unnamed;

import android.app.Application;

public interface LifecycleCallbackAction {
    void dispatch(Application.ActivityLifecycleCallbacks callbacks);
}
