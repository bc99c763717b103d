/*
 * Hosts a WebView that loads the URL passed in the fragment arguments. onCreate keeps the activity
 * as the page listener when it implements PageListener. onCreateView then gives that listener
 * media and bridge controllers bound to the WebView, and takes from it the web client, JavaScript
 * interfaces, touch listener and extra headers. The view is set up with JavaScript, DOM storage,
 * file access, autoplay and an extended user agent before loading. onDestroyView stops and clears
 * the WebView and drops the reference, so setVerticalScrollEnabled does nothing afterwards.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.solronor.kakaoslide.R;

import java.util.Map;

public class TalkViewerFragment extends Fragment {
    public WebView webView;
    /**
     * Read once from the arguments in onCreate; it stays null when there are no arguments, and
     * then nothing is loaded.
     */
    public String url;
    public ViewerMediaController webViewBridge;
    public ViewerBridgeController webViewCallback;
    public PageListener hostListener;

    public TalkViewerFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            this.url = bundle.getString("url");
        }

        // hostListener stays null unless getActivity() is a PageListener; every listener-dependent step
        // below is then skipped.
        if (this.getActivity() instanceof PageListener) {
            this.hostListener = (PageListener) this.getActivity();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.talk_viewer_fragment, container, false);
        this.webView = (WebView) fragmentView.findViewById(R.id.mainWebView);
        PageListener listener = this.hostListener;
        if (listener != null) {
            // Controllers are built only while their fields are null, and onDestroyView does not
            // reset them, so they are reused when the view is created again.
            if (this.webViewBridge == null) {
                this.webViewBridge = new ViewerMediaController(this.webView);
            }

            listener.setViewerMediaController(this.webViewBridge);
            listener = this.hostListener;
            if (this.webViewCallback == null) {
                this.webViewCallback = new ViewerBridgeController(this.webView);
            }

            listener.setViewerBridgeController(this.webViewCallback);
        }

        this.webView.setHorizontalScrollBarEnabled(false);
        // This works only because webView was assigned above; the method does nothing while the
        // field is null.
        this.setVerticalScrollEnabled(false);
        if (this.hostListener != null) {
            this.webView.setWebViewClient(this.hostListener.createWebViewClient());
        }

        this.webView.setWebChromeClient(new TalkViewerChromeClient(this));
        this.webView.getSettings().setJavaScriptEnabled(true);
        if (this.hostListener != null) {
            // The two handlers are exposed to page scripts as global objects named KNApp and
            // KPApp.
            this.webView.addJavascriptInterface(this.hostListener.getKatalkNovelAppHandler(), "KNApp");
            this.webView.addJavascriptInterface(this.hostListener.getKakaoPageAppHandler(), "KPApp");
            this.webView.setOnTouchListener(this.hostListener.createTouchListener());
        }

        this.webView.getSettings().setDomStorageEnabled(true);

        WebView wv = this.webView;
        String ua = UserAgent.USER_AGENT;
        String defaultUA = wv.getSettings().getUserAgentString();
        // The shared agent string is appended after the WebView's default user agent, so the
        // default part is kept.
        wv.getSettings().setUserAgentString(StringHelper.newBuilderFrom(defaultUA).append(ua).toString());

        try {
            // A secure page loads no insecure scripts, while insecure images and media still load.
            // A failure is reported and setup continues.
            this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        } catch (Exception e) {
            getActivity();
            AnalyticsTracker.captureException("pd200304_1", e);
        }

        // Media may start playing without a user gesture, and pages may read file URLs.
        this.webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        this.webView.getSettings().setAllowFileAccess(true);
        // Loading happens only when getContext() is non-null and the view exists.
        if (this.getContext() != null) {
            WebView currentView = this.webView;
            if (currentView != null) {
                // The whole cache, disk files included, is cleared before every load.
                currentView.clearCache(true);
                String loadUrl = this.url;
                if (loadUrl != null) {
                    // Only URLs starting with http, which covers https, need a connection; with no
                    // network, a bundled error page is shown instead, while other schemes load
                    // regardless.
                    if (loadUrl.startsWith("http") && !AppUtils.isNetworkConnected()) {
                        this.webView.loadUrl("file:///android_asset/viewer_network_error.html");
                    } else {
                        Map<String, String> httpHeaders = null;
                        PageListener pageListener = this.hostListener;
                        if (pageListener != null) {
                            httpHeaders = pageListener.getExtraParams();
                        }

                        // Extra headers from the listener are sent only when it returns a non-null
                        // map.
                        if (httpHeaders != null) {
                            this.webView.loadUrl(this.url, httpHeaders);
                        } else {
                            this.webView.loadUrl(this.url);
                        }
                    }
                }
            }
        }

        return fragmentView;
    }

    @Override
    public void onDestroyView() {
        WebView wv = this.webView;
        if (wv != null) {
            wv.stopLoading();
            wv.clearAnimation();
            wv.clearDisappearingChildren();
            wv.clearHistory();
            // The drawing cache is destroyed only below API 28, the level at which that API was
            // deprecated.
            if (Build.VERSION.SDK_INT < 28) {
                wv.destroyDrawingCache();
            }

            // After this, setVerticalScrollEnabled skips its work until the next onCreateView
            // assigns a new view.
            this.webView = null;
        }

        super.onDestroyView();
    }

    public void setVerticalScrollEnabled(boolean enabled) {
        WebView wv = this.webView;
        if (wv != null) {
            wv.setVerticalScrollBarEnabled(enabled);
        }

    }
}
