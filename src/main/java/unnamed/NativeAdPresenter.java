/*
 * Presents one native ad. It queues start and stop work on an executor, binds and unbinds the ad's
 * views through NativeAdController, and wires measurement sessions and visibility listeners.
 * setNativeAd stores the ad as currentAd, which trackViews later hands to the layout helper and
 * unbindNativeAd clears. impressionRecorded is shared by trackImpressions and recordImpression, so
 * once either reports successfully, both stop. Most methods are synchronized on the presenter, so
 * binding, unbinding, tracking and impressions do not interleave; initJavascriptSession,
 * attachOverlay and reportClick are not synchronized.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.internal.ads.zzazb;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;

public final class NativeAdPresenter extends BaseAdPresenter {
  public final Executor executor;
  public final NativeAdData adData;
  public final NativeAdController adController;
  public final NativeAdLayoutHelper layoutHelper;
  public final AdFeatureFlags featureFlags;
  public final AdGateway gateway;
  public final Context context;
  public final zzazb adSize;
  public final AdOptions adOptions;
  public final ComponentProvider<NativeAdWrapper> clickHandlerProvider;
  public final ComponentProvider<ImpressionHandler> impressionHandlerProvider;
  public final ComponentProvider<VisibilityHandler> visibilityHandlerProvider;
  public final ComponentProvider<TouchHandler> touchHandlerProvider;
  public final ComponentProvider<HoverHandler> hoverHandlerProvider;
  public final AdExposureTracker webViewListener;
  public final WebBridge omidRegistry;
  /**
   * Null until setNativeAd runs and again after unbindNativeAd; trackViews may pass null to the
   * helper, which then does nothing.
   */
  public AdViewHost currentAd;
  /**
   * Once true it stays true: both impression paths return early, and recordImpression only writes
   * it while it is still false.
   */
  public boolean impressionRecorded;

  public NativeAdPresenter(PresenterDependencies base, Executor executor, NativeAdData adData,
                           NativeAdController adController, NativeAdLayoutHelper layoutHelper,
                           AdFeatureFlags featureFlags,
                           AdGateway gateway,
                           ComponentProvider<NativeAdWrapper> clickHandlerProvider,
                           ComponentProvider<ImpressionHandler> impressionHandlerProvider,
                           ComponentProvider<VisibilityHandler> visibilityHandlerProvider,
                           ComponentProvider<TouchHandler> touchHandlerProvider,
                           ComponentProvider<HoverHandler> hoverHandlerProvider,
                           AdExposureTracker webViewListener,
                           WebBridge omidRegistry, zzazb adSize, Context context,
                           AdOptions adOptions) {
    super(base);
    this.executor = executor;
    this.adData = adData;
    this.adController = adController;
    this.layoutHelper = layoutHelper;
    this.featureFlags = featureFlags;
    this.gateway = gateway;
    this.clickHandlerProvider = clickHandlerProvider;
    this.impressionHandlerProvider = impressionHandlerProvider;
    this.visibilityHandlerProvider = visibilityHandlerProvider;
    this.touchHandlerProvider = touchHandlerProvider;
    this.hoverHandlerProvider = hoverHandlerProvider;
    this.webViewListener = webViewListener;
    this.omidRegistry = omidRegistry;
    this.adSize = adSize;
    this.context = context;
    this.adOptions = adOptions;
  }

  @Override
  public synchronized void onStart() {
    // Start work is only queued, so it may run after super.onStart has returned.
    executor.execute(new PresenterStartTask(this));
    super.onStart();
  }

  @Override
  public void onStop() {
    executor.execute(new PresenterStopTask(this));
    // Ads of format 7 keep their controller on stop; for every other format a release is queued
    // after the stop task is submitted.
    if (adData.getAdFormat() != 7) {
      executor.execute(adController::release);
    }

    super.onStop();
  }

  public synchronized void trackViews(View view,
                                      View mediaView,
                                      Map<String, WeakReference<View>> clickViews,
                                      Map<String, WeakReference<View>> impressionViews,
                                      boolean overlayMode) {
    if (FlagServices.INSTANCE.flagReader.get(AdFlags.ATTACH_WEB_VIEW_ON_TRACK).booleanValue()) {
      // Runs on the calling thread with whatever ad setNativeAd last stored.
      layoutHelper.attachWebViewToAd(currentAd);
    }
    adController.trackViews(view, mediaView, clickViews, impressionViews, overlayMode);
  }

  public synchronized void setNativeAd(AdViewHost nativeAd) {
    currentAd = nativeAd;
    NativeAdLayoutHelper helper = layoutHelper;
    // Attachment runs on the helper's executor, so the web view may be added after this method
    // returns and after the views below are bound.
    helper.executor.execute(new AttachWebViewTask(helper, nativeAd));
    adController.bindViews(nativeAd.getAdView(), nativeAd.getAssetViews(), nativeAd.getClickableViews(), nativeAd,
                    nativeAd);
    // The ad view is registered only when the flag is on and the bridge has a registrar.
    if (FlagServices.INSTANCE.flagReader.get(AdFlags.REGISTER_AD_VIEW).booleanValue()) {
      final ViewRegistrar registrar = omidRegistry.registrar;
      if (registrar != null) {
        registrar.registerView(nativeAd.getAdView());
      }
    }
    if (nativeAd.getVisibilityMonitor() != null) {
      final VisibilityMonitor monitor = nativeAd.getVisibilityMonitor();
      // The exposure listener is added before notifyState(3) is called on the same monitor, and
      // unbindNativeAd removes it again.
      monitor.listeners.add(webViewListener);
      monitor.notifyState(3);
    }
  }

  public synchronized void unbindNativeAd(AdViewHost nativeAd) {
    adController.unbindViews(nativeAd.getAdView(), nativeAd.getAllAssetViews());
    // The media container, which may hold the web view added earlier, is made unclickable and
    // emptied.
    if (nativeAd.getMediaContainer() != null) {
      nativeAd.getMediaContainer().setClickable(false);
      nativeAd.getMediaContainer().removeAllViews();
    }
    if (nativeAd.getVisibilityMonitor() != null) {
      nativeAd.getVisibilityMonitor().listeners.remove(webViewListener);
    }
    // Cleared so a later trackViews does not attach a web view to the unbound ad.
    currentAd = null;
  }

  public synchronized void saveState(Bundle outState) {
    adController.saveState(outState);
  }

  public synchronized void restoreState(Bundle savedInstanceState) {
    adController.restoreState(savedInstanceState);
  }

  public void initJavascriptSession(String jsUrl, boolean shouldLoadJS) {
    // Nothing happens when tracking is off or when neither player exists.
    if (!featureFlags.isTrackingEnabled()) {
      return;
    }

    Player overlayPlayer = adData.getOverlayPlayer();
    Player listPlayer = adData.getListPlayer();

    if (overlayPlayer == null && listPlayer == null) {
      return;
    }

    // Just pick the first available player
    boolean shouldWireOverlay = overlayPlayer != null;
    boolean shouldWireList = listPlayer != null;

    Player playerToUse = null;

    String vendorKey = null;

    // When both players exist the overlay player is chosen and vendorKey stays null; only the
    // list-only case passes "javascript" as vendorKey.
    if (shouldWireOverlay) {
      playerToUse = overlayPlayer;
    } else if (shouldWireList) {
      playerToUse = listPlayer;
      vendorKey = "javascript";
    }

    // playerToUse is non-null here, because at least one player passed the check above.
    if (playerToUse.getContent() == null) {
      return;
    }

    if (AppContainer.instance.adServices.isAvailable(context)) {
      int width = adSize.d;
      int height = adSize.e;
      // The two size fields are joined with a dot, so 300 and 250 give "300.250".
      String contentUrl = String.valueOf(width) + "." + String.valueOf(height);
      ObjectWrapper vendor = AppContainer.instance.adServices
          .createSession(contentUrl, playerToUse.getContent(), "", "javascript", vendorKey, jsUrl);
      // A null session leaves adData and the player unchanged.
      if (vendor == null) {
        return;
      }

      NativeAdData data = adData;
      // The session is stored while holding adData's monitor.
      synchronized (data) {
        data.trackingSession = vendor;
      }
      playerToUse.setTrackingSession(vendor);
      // shouldWireList is true whenever a list player exists, even when the overlay player was
      // chosen, so in that case the list view is attached to the session created for the overlay
      // content.
      if (shouldWireList) {
        View viewToTrack = listPlayer.getView();
        if (viewToTrack != null) {
          AppContainer.instance.adServices.attachView(vendor, viewToTrack);
        }
      }
      // Without shouldLoadJS the session is created and attached but not started.
      if (shouldLoadJS) {
        AppContainer.instance.adServices.startSession(vendor);
      }
    }
  }

  public void attachOverlay(View overlayView) {
    ObjectWrapper vendorWrapper = adData.getTrackingSession();
    boolean attachedVendor = adData.getOverlayPlayer() != null;
    // Needs tracking enabled, a session stored by initJavascriptSession and an overlay player; a
    // null view is ignored.
    if (featureFlags.isTrackingEnabled() && vendorWrapper != null && attachedVendor) {
      View toTrack = overlayView;
      if (toTrack != null) {
        AppContainer.instance.adServices.attachView(vendorWrapper, toTrack);
      }
    }
  }

  public void reportClick(View view) {
    ObjectWrapper vendorWrapper = adData.getTrackingSession();
    if (featureFlags.isTrackingEnabled() && vendorWrapper != null && view != null) {
      OmidServices servicesWrapper = AppContainer.instance.adServices;
      Objects.requireNonNull(servicesWrapper);
      // The flag and the initialized state are read under OmidServices.LOCK, but the remote call
      // below is made after the lock is released.
      synchronized (OmidServices.LOCK) {
        if (!FlagServices.INSTANCE.flagReader.get(AdFlags.REPORT_CLICK_ENABLED).booleanValue()
            || !OmidServices.initialized) {
          return;
        }
      }
      Exception failure;
      try {
        // the remote call may fail with a RemoteException
        if (false) {
          throw (RemoteException) null;
        }
        servicesWrapper.service.trackView(vendorWrapper, new ImageWrapper<>(view));
        return;
      } catch (RemoteException ignorable) {
        failure = ignorable;
      } catch (NullPointerException ignorable) {
        failure = ignorable;
      }
      // Reached only when the call threw a RemoteException or a NullPointerException; it is logged
      // as a warning and not rethrown.
      ErrorLog.warn("#007 Could not call remote method.", failure);
    }
  }

  public synchronized void trackImpressions(View mainImage, Map<String, WeakReference<View>> clickViews,
                               Map<String, WeakReference<View>> impressionViews, boolean overlayMode) {
    if (impressionRecorded) {
      return;
    }

    // In overlay mode the impression is reported at once, with no visibility check.
    if (overlayMode) {
      adController.reportImpression(mainImage, clickViews, impressionViews);
      impressionRecorded = true;
      return;
    }

    // Outside overlay mode with the flag off nothing is reported and impressionRecorded stays
    // false, so a later call may still report.
    if (!overlayMode
        && FlagServices.INSTANCE.flagReader.get(AdFlags.IMPRESSION_ON_VISIBLE_VIEW).booleanValue()) {

      if (clickViews == null) {
        return;
      }

      // Trigger impression for the first view that is visible
      for (Map.Entry<String, WeakReference<View>> entry : clickViews.entrySet()) {
        final WeakReference<View> weakView = entry.getValue();
        // Views already garbage-collected give null and are skipped.
        final View v = weakView.get();
        if (v != null && isViewVisible(v)) {
          adController.reportImpression(mainImage, clickViews, impressionViews);
          impressionRecorded = true;
          // At most one report per call, even when several views are visible.
          break;
        }
      }
    }
  }

  public synchronized boolean recordImpression(Bundle extras) {
    if (impressionRecorded) {
      return true;
    }
    // The controller's answer becomes the flag: false lets a later call retry, true blocks every
    // later report from either path.
    boolean result = adController.recordImpression(extras);
    impressionRecorded = result;
    return result;
  }

  public static boolean isViewVisible(View view) {
    // A view counts only when it and its ancestors are shown and some part of it is on screen; a
    // VISIBLE view that is fully clipped returns false.
    if (view.isShown() && view.getGlobalVisibleRect(new Rect(), null)) {
      return true;
    }
    return false;
  }
}
