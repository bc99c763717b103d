package unnamed;

import android.webkit.ValueCallback;
import android.webkit.WebView;

/**
 * Sends the talk page the settings of the "KPApp" side (non-stop watching, hidden comments) and
 * other scripts. Must be called on the thread that owns the web view.
 */
public class ViewerBridgeController {
    public final WebView webView;

    public ViewerBridgeController(WebView webView) {
        this.webView = webView;
    }

    public void evaluateScript(String script, ValueCallback<String> callback) {
        if (webView != null) {
            webView.evaluateJavascript(script, callback);
        }
    }

    public void setNonstopWatching(boolean nonstopWatching) {
        evaluateScript("setIsNonstopWatching(" + nonstopWatching + ");", null);
    }

    public void setCommentHidden(boolean hidden) {
        evaluateScript("setIsCommentHidden(" + hidden + ");", null);
    }
}
