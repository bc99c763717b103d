// Stand-in for the Play Services ads ad listener (its callbacks do nothing unless overridden).
package unnamed;

import com.google.android.gms.internal.ads.zzasd;

public interface AdEventListener {
    default void onAdLoaded() {
    }

    default void onAdClosed() {
    }

    default void onAdOpened() {
    }

    default void onAdCompleted() {
    }

    default void onAdLeftApplication() {
    }

    default void onAdStarted() {
    }

    default void onAdRewarded(AdItem item, String type, String amount) {
    }

    default void onRewardEvent(zzasd reward) {
    }

    default void onAdEvent(AdEvent event) {
    }
}
