package unnamed;

import android.webkit.WebChromeClient;

/** The chrome client of the talk page's web view. */
public class TalkViewerChromeClient extends WebChromeClient {
    public final TalkViewerFragment fragment;

    public TalkViewerChromeClient(TalkViewerFragment fragment) {
        this.fragment = fragment;
    }
}
