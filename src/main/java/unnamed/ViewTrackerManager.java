/*
 * Attaches at most one viewability tracker to each view, registers this manager as that tracker's
 * listener, and relays every event it receives to its own listeners.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Keeps a viewability tracker per view and dispatches ad events
 */
public final class ViewTrackerManager extends ListenerBase<AdEventListener> implements AdEventListener {
    public final Context context;
    public final AdSettings settings;
    /**
     * Weak keys let a view's entry be dropped once the view is otherwise unreachable.
     */
    public Map<View, ViewabilityTracker> viewabilityTrackers = new WeakHashMap<>(1);

    public ViewTrackerManager(Context context, Set<Listener<AdEventListener>> listeners, AdSettings settings) {
        super(listeners);
        this.context = context;
        this.settings = settings;
    }

    public final synchronized void attachView(View view) {
        ViewabilityTracker viewabilityTracker = viewabilityTrackers.get(view);
        if (viewabilityTracker == null) {
            viewabilityTracker = new ViewabilityTracker(context, view);
            viewabilityTracker.listeners.add(this);
            viewabilityTracker.setPollMode(3);
            viewabilityTrackers.put(view, viewabilityTracker);
        }
        // The flag's interval applies only when settings exist and are enabled and the viewability
        // flag is on; otherwise the tracker default is used. It is recomputed on every attach,
        // even for an existing tracker.
        long timeoutUs = (settings != null && settings.enabled)
                && ServiceLocator.instance.flagStore.get(FeatureFlags.VIEWABILITY_ENABLED)
                ? ServiceLocator.instance.flagStore.get(FeatureFlags.VIEWABILITY_TIMEOUT)
                : ViewabilityTracker.DEFAULT_INTERVAL;
        synchronized (viewabilityTracker.throttle.lock) {
            viewabilityTracker.throttle.interval = timeoutUs;
        }
    }

    @Override
    public final synchronized void onAdEvent(AdEvent adEvent) {
        dispatchAction(new ActionConsumer(adEvent));
    }
}
