/*
 * Handles an httpTrack message for a web view by sending an HttpTrackRequest with the holder's
 * context, its config's ad unit and the URL.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

public final class HttpTrackHandler implements EventHandler {
  public static final EventHandler INSTANCE = new HttpTrackHandler();

  @Override
  public final void handle(Object webView, Map params) {
    WebViewHolder holder = (WebViewHolder) webView;
    String url = (String) params.get("u");
    // Without a u parameter only a warning is logged and nothing is sent.
    if (url == null) {
      ByteUtil.warn("URL missing from httpTrack GMSG.");
      return;
    }
    Context context = holder.getContext();
    // The same web view object must also implement AdConfigHolder, otherwise this cast throws
    // ClassCastException.
    AdConfigHolder configHolder = (AdConfigHolder) holder;
    AdConfig config = configHolder.getConfig();
    String adUnit = config.adUnit;
    HttpTrackRequest request = new HttpTrackRequest(context, adUnit, url);
    request.send();
  }
}
