// Stand-in for the Play Services ads reward-event action, plain.
package unnamed;

import com.google.android.gms.internal.ads.zzasd;

public class RewardEventCallback implements Consumer<AdEventListener> {
    public final zzasd reward;

    public RewardEventCallback(zzasd reward) {
        this.reward = reward;
    }

    @Override
    public void accept(AdEventListener listener) {
        listener.onRewardEvent(reward);
    }
}
