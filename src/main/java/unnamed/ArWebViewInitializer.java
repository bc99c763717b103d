/*
 * Creates an ArWebView for the given activity and keeps it in a public field. If construction
 * throws a RuntimeException, the failure is logged and the field keeps its previous value.
 */
package unnamed;

import android.app.Activity;
import android.webkit.WebView;

public final class ArWebViewInitializer {
    public ArWebView arWebView;

    public final void initArWebView(Activity activity, WebView webView) {
        try {
            this.arWebView = new ArWebView(activity);
        } catch (RuntimeException e) {
            StringBuilder sb = new StringBuilder();
            sb.append(" Failed to initialize the internal ArWebView: ");
            sb.append(e);
            ErrorLog.logError(sb.toString());
        }
    }
}
