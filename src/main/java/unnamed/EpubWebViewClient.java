package unnamed;

import android.webkit.WebViewClient;

import com.solronor.androidepubreader.view.EpubView;

/**
 * The chapter view's client: pages load as the web view loads them.
 */
public class EpubWebViewClient extends WebViewClient {
    public final EpubView view;

    public EpubWebViewClient(EpubView view) {
        this.view = view;
    }
}
