/*
 * Gates and cleans up an interstitial ad Player. shouldShowInterstitial refuses to show while the
 * app is in the background when the check flag is on, and may report a BACKGROUND error. Otherwise
 * it allows showing until destroyed is set. finalize destroys the Player if it is still reachable,
 * either on a background executor or inline depending on a flag.
 */
package unnamed;

import android.content.Context;

import java.lang.ref.WeakReference;

public final class InterstitialAdController extends BaseAdController {
  /**
   * Weak, so this controller does not keep the Player reachable; finalize may find it already
   * cleared.
   */
  public final WeakReference<Player> adRef;
  public final Context context;
  public final TrackingDependency trackingDependency;
  public final LoadingDependency loadingDependency;
  public final ViewDependency viewDependency;
  public final EventDependency eventDependency;
  public boolean destroyed = false;

  public InterstitialAdController(
      AdControllerConfig config,
      Context context,
      Player player,
      TrackingDependency trackingDependency,
      LoadingDependency loadingDependency,
      ViewDependency viewDependency,
      EventDependency eventDependency) {
    super(config);
    this.context = context;
    this.adRef = new WeakReference<>(player);
    this.trackingDependency = trackingDependency;
    this.loadingDependency = loadingDependency;
    this.viewDependency = viewDependency;
    this.eventDependency = eventDependency;
  }

  public final boolean shouldShowInterstitial() {
    if (ServiceLocator.instance.flagStore.get(FeatureFlags.BACKGROUND_INTERSTITIAL_CHECK)) {
      if (BackgroundDetector.isInBackground(context)) {
        ByteUtil.warn(
            "Interstitials that show when your app is in the background are a violation of AdMob policies and may lead to blocked ad serving. To learn more, visit  https://googlemobileadssdk.page.link/admob-interstitial-policies");
        // The warning is logged whenever the check fires, and the error is reported only under the
        // separate block flag. The method returns false either way.
        if (ServiceLocator.instance.flagStore.get(FeatureFlags.BACKGROUND_INTERSTITIAL_BLOCK)) {
          eventDependency.reportError(AdErrorCodes.Reason.Code.BACKGROUND);
        }
        return false;
      }
    }
    return !destroyed;
  }

  @Override
  public final void finalize() throws Throwable {
    try {
      Player player = adRef.get();
      // With this flag on, destroy is skipped if already destroyed and otherwise runs off the
      // finalizer thread. Without it, destroy runs inline whatever destroyed holds.
      if (ServiceLocator.instance.flagStore.get(FeatureFlags.DESTROY_ON_FINALIZE)) {
        if (!destroyed && player != null) {
          AdExecutors.BACKGROUND.execute(() -> player.destroy());
        }
      } else if (player != null) {
        player.destroy();
      }
    } finally {
      // Runs even if destroy throws.
      super.finalize();
    }
  }
}
