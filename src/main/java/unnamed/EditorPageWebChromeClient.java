/*
 * Shows the web view's loading progress, from 0 to 100, on the activity's bar. The bar is shown
 * while loading and hidden once loading reaches 100.
 */
package unnamed;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.kakao.page.partner.app.EditorAppMainActivity;

/**
 * 파트너 페이지의 로딩 진행률을 프로그레스바에 표시한다.
 */
public class EditorPageWebChromeClient extends WebChromeClient {
    private final EditorAppMainActivity activity;

    public EditorPageWebChromeClient(EditorAppMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // A null bar is skipped rather than dereferenced.
        if (activity.progBar == null) {
            return;
        }
        activity.progBar.setProgress(newProgress);
        // For example, 42 keeps the bar visible and 100 hides it; a later load that reports less
        // than 100 shows it again.
        activity.progBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
    }
}
