/*
 * Passes each ad event to forEachListener, inherited from ListenerBase, which is built from the
 * listener set given to the constructor.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzasd;

import java.util.Set;

public final class AdsListenerBroadcaster extends ListenerBase<AdEventListener> implements AdEventListener {
    public AdsListenerBroadcaster(Set<Listener<AdEventListener>> set) {
        super(set);
    }

    @Override
    public final synchronized void onAdLoaded() {
        forEachListener(AdEventListener::onAdLoaded);
    }

    @Override
    public final void onRewardEvent(zzasd zzasd) {
        // A method reference cannot carry the reward payload, so RewardEventCallback wraps it and
        // applies it to each listener in turn.
        forEachListener(new RewardEventCallback(zzasd));
    }

    @Override
    public final void onAdClosed() {
        forEachListener(AdEventListener::onAdClosed);
    }
}
