package unnamed;

import android.webkit.WebChromeClient;

import com.solronor.androidepubreader.view.EpubView;

/**
 * The chapter view's chrome client: script dialogs and progress as the web view handles them.
 */
public class EpubChromeClient extends WebChromeClient {
    public final EpubView view;

    public EpubChromeClient(EpubView view) {
        this.view = view;
    }
}
