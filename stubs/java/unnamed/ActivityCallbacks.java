// Stand-in for the measurement SDK's call runner (AppMeasurementSdk internals): runs calls to the measurement service.
package unnamed;

import android.os.RemoteException;

public class ActivityCallbacks {
    public MeasurementService measurementService;
    public ActivityLifecycleListener lifecycleListener;

    public abstract class ActivityCallback implements Runnable {
        public final long timestamp = System.currentTimeMillis();
        public final boolean reportsFailure;

        public ActivityCallback(boolean reportsFailure) {
            this.reportsFailure = reportsFailure;
        }

        public abstract void execute() throws RemoteException;

        public void onFailure() {
        }

        @Override
        public final void run() {
            try {
                execute();
            } catch (Exception e) {
                onFailure();
            }
        }
    }

    public final class CallbackOwner {
        public final ActivityCallbacks outer = ActivityCallbacks.this;
    }
}
