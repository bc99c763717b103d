/*
 * Places a native ad's layout into a host view group and adds a web view to an ad's media
 * container. attachToGroup empties the target, detaches the layout from its current parent and
 * adds it centered, filling the target or wrapping its content depending on a flag.
 * attachWebViewToAd adds the provider's web view when an ad, a provider and a container are all
 * present and the optional check allows it. addRulesForGravity turns a corner code into
 * RelativeLayout alignment rules. The executors are kept for callers; NativeAdPresenter runs web
 * view attachment on this.executor.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.internal.ads.zzaby;
import com.google.android.gms.internal.ads.zzbdv;

import java.util.concurrent.Executor;

public final class NativeAdLayoutHelper {
  public final Context context;
  public final AdImageLoader loader;
  public final AdSettingsSource settingsProvider;
  public final AdFeatureFlags featureFlags;
  public final NativeAdData adState;
  public final WebViewProvider webViewProvider;
  public final Executor executor;
  public final Executor uiExecutor;
  public final AdOptions adOptions;
  public final zzaby adSettings;

  public NativeAdLayoutHelper(Context context, AdImageLoader imageLoader,
                              AdSettingsSource settingsProvider,
                              AdFeatureFlags featureFlags, NativeAdData adState,
                              WebViewProvider webViewProvider, Executor executor,
                              Executor uiExecutor, AdOptions adOptions) {
    this.context = context;
    this.loader = imageLoader;
    this.settingsProvider = settingsProvider;
    // Only the reference held at construction is kept, so later reassigning
    // settingsProvider.settings does not change adSettings.
    this.adSettings = settingsProvider.settings;
    this.featureFlags = featureFlags;
    this.adState = adState;
    this.webViewProvider = webViewProvider;
    this.executor = executor;
    this.uiExecutor = uiExecutor;
    this.adOptions = adOptions;
  }

  public final boolean attachToGroup(ViewGroup target) {
    View adLayout = adState.getAdLayout();

    // With no layout the target is left untouched, and false tells the caller nothing was
    // attached.
    if (adLayout == null) {
      return false;
    }

    // Cleanup before attaching to the view group
    target.removeAllViews();

    // A view can have only one parent and addView throws IllegalStateException otherwise, so the
    // layout is first removed from whatever group holds it.
    if (adLayout.getParent() instanceof ViewGroup) {
      ViewGroup adLayoutParent = (ViewGroup) adLayout.getParent();
      adLayoutParent.removeView(adLayout);
    }

    // With the flag on the layout is stretched to MATCH_PARENT both ways; otherwise it keeps its
    // own size. Both branches use Gravity.CENTER.
    if (FlagServices.INSTANCE.flagReader.get(AdFlags.FILL_AD_CONTAINER).booleanValue()) {
      target.addView(adLayout, new FrameLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    } else {
      target.addView(
          adLayout,
          new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
              ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    return true;
  }

  public final void attachWebViewToAd(AdViewHost nativeAd) {
    // Any missing piece makes the call a silent no-op.
    if (nativeAd == null || webViewProvider == null || nativeAd.getMediaContainer() == null) {
      return;
    }
    // The feature check is consulted only while the flag is on; with the flag off the web view is
    // attached without it.
    if (FlagServices.INSTANCE.flagReader.get(AdFlags.WEB_VIEW_REQUIRES_CHECK).booleanValue()
        && !featureFlags.canAttachWebView()) {
      return;
    }
    WebViewProvider provider = webViewProvider;
    ViewGroup container = nativeAd.getMediaContainer();
    try {
      container.addView(provider.obtainWebView());
    } catch (zzbdv e) {
      ErrorLog.error("web view can not be obtained", e);
    }
  }

  public static void addRulesForGravity(RelativeLayout.LayoutParams layoutParams, int gravity) {
    // Codes 0 to 3 map to left top, right top, right bottom and left bottom; any other value, such
    // as 7, falls to the default and gets the same rules as 1.
    switch (gravity) {
      // right top
      case 1:
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        break;
      // left top
      case 0:
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        break;
      // right bottom
      case 2:
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        break;
      // left bottom
      case 3:
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        break;
      default:
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    }
  }
}
