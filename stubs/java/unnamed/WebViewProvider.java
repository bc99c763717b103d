// Stand-in for the Play Services ads web view provider, plain: no web view.
package unnamed;

import android.view.View;
import com.google.android.gms.internal.ads.zzbdv;

public class WebViewProvider {
    public View obtainWebView() throws zzbdv {
        throw new zzbdv("no web view");
    }
}
