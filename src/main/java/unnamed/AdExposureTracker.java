/*
 * Tracks whether an ad unit is exposed and reports each change of that state. Visibility events
 * arrive through onVisibilityChanged and go to setExposed. Under a private lock, setExposed turns
 * only real transitions into a begin or end report. Each report goes to the shared
 * ExposureReporter from AppRegistry. It is dispatched at once as a task when a connection exists,
 * and otherwise handed to reportLater with its method name. Nothing is reported while the reporter
 * is disabled for the context or the ad unit id is empty.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public final class AdExposureTracker implements VisibilityObserver {
    public final Context appContext;
    public String adUnitId;
    public boolean isExposed;
    public final Object lock;

    public AdExposureTracker(Context context, String adUnitId) {
        // The application context is kept when there is one, so the tracker does not hold on to
        // the passed Context for its lifetime.
        this.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.adUnitId = adUnitId;
        this.isExposed = false;
        this.lock = new Object();
    }

    @Override
    public final void onVisibilityChanged(VisibilityEvent message) {
        setExposed(message.visible);
    }

    public final void setExposed(boolean isActive) {
        // Checked before taking the lock, so with a disabled reporter the whole call is skipped,
        // including the state update below.
        if (!AppRegistry.instance.exposureReporter.isEnabled(this.appContext)) {
            return;
        }

        synchronized (lock) {
            // Repeating the current state does nothing, so two visible events in a row send a
            // single begin report.
            if (this.isExposed == isActive)
                return;

            // The flag changes before the id check, so with an empty id the state is still
            // followed and later calls still see only real transitions.
            this.isExposed = isActive;

            if (TextUtils.isEmpty(this.adUnitId))
                return;

            if (this.isExposed) {
                ExposureReporter router = AppRegistry.instance.exposureReporter;
                Context context = this.appContext;
                String adUnitId = this.adUnitId;
                // The enabled state is read again inside the lock, right before the report is
                // made.
                if (!router.isEnabled(context)) {
                    return;
                }
                if (ExposureReporter.hasConnection(context)) {
                    router.dispatch("beginAdUnitExposure", new BeginExposureTask(adUnitId));
                } else {
                    router.reportLater(context, adUnitId, "beginAdUnitExposure");
                }
            } else {
                ExposureReporter router = AppRegistry.instance.exposureReporter;
                Context context = this.appContext;
                String adUnitId = this.adUnitId;
                if (!router.isEnabled(context)) {
                    return;
                }
                if (ExposureReporter.hasConnection(context)) {
                    router.dispatch("endAdUnitExposure", new EndExposureTask(adUnitId));
                } else {
                    router.reportLater(context, adUnitId, "endAdUnitExposure");
                }
            }
        }
    }
}
