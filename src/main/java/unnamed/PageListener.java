package unnamed;

import android.view.View;
import android.webkit.WebViewClient;

import com.solronor.kakaopage.viewer.KakaoPageAppHandlerInterface;
import com.solronor.kakaopage.viewer.talk.KatalkNovelAppHandlerInterface;

import java.util.Map;

/**
 * The host of a talk page (TalkViewerFragment's activity): it takes the page's script controllers,
 * supplies the web view client, the two page bridges ("KNApp", "KPApp"), the touch listener and
 * the request headers, and hears of page loads (TalkPageWebViewClient).
 */
public interface PageListener {
    void setViewerMediaController(ViewerMediaController controller);

    void setViewerBridgeController(ViewerBridgeController controller);

    WebViewClient createWebViewClient();

    KatalkNovelAppHandlerInterface getKatalkNovelAppHandler();

    KakaoPageAppHandlerInterface getKakaoPageAppHandler();

    View.OnTouchListener createTouchListener();

    /** Extra HTTP headers for the page request, or null for none. */
    Map<String, String> getExtraParams();

    /** A page started loading. */
    void onViewerEndConcealed();

    /** The page failed to load and the error page replaces it. */
    void onViewerEndExposed();

    void onPageLoaded(String url);

    void setLoadingVisible(boolean visible);
}
