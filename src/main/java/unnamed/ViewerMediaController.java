package unnamed;

import android.webkit.ValueCallback;
import android.webkit.WebView;

/**
 * Sends the talk page its playing settings (tap or scroll mode, mute, media auto-play) and other
 * scripts of the "KNApp" side. Must be called on the thread that owns the web view.
 */
public class ViewerMediaController {
    public final WebView webView;

    public ViewerMediaController(WebView webView) {
        this.webView = webView;
    }

    public void evaluateScript(String script, ValueCallback<String> callback) {
        if (webView != null) {
            webView.evaluateJavascript(script, callback);
        }
    }

    /** The page reads the mode as "tap" or "scroll" (KNApp.getViewingMode). */
    public void setTapMode(boolean tapMode) {
        evaluateScript("setViewingMode('" + (tapMode ? "tap" : "scroll") + "');", null);
    }

    public void setMuted(boolean muted) {
        evaluateScript("setMuted(" + muted + ");", null);
    }

    public void setMediaAutoPlay(boolean autoPlay) {
        evaluateScript("setIsMediaAutoPlay(" + autoPlay + ");", null);
    }
}
