package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.kakao.page.partner.app.EditorAppMainActivity;
import com.kakao.page.partner.app.SlideDownloadActivity;

/**
 * 파트너 페이지의 링크를 처리하는 웹뷰 클라이언트.
 * download_key 를 가진 링크는 다운로드 화면을 열고, 나머지는 웹뷰에서 연다.
 */
public class EditorPageWebViewClient extends WebViewClient {
    private final EditorAppMainActivity activity;

    public EditorPageWebViewClient(EditorAppMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        String downloadKey = null;
        try {
            downloadKey = Uri.parse(url).getQueryParameter("download_key");
        } catch (UnsupportedOperationException e) {
            // 계층 구조가 없는 URI (mailto: 등)
        }
        if (TextUtils.isEmpty(downloadKey)) {
            return false;
        }
        Intent intent = new Intent(activity, SlideDownloadActivity.class);
        intent.putExtra("download_key", downloadKey);
        activity.startActivity(intent);
        return true;
    }
}
