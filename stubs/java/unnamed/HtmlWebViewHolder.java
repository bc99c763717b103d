// Stand-in for the Play Services ads holder of an HTML web view, plain.
package unnamed;

import android.webkit.WebView;

public class HtmlWebViewHolder {
    public WebView webView;
}
