/*
 * Shows the partner web pages in a WebView with JavaScript and DOM storage enabled, and hands page
 * events to EditorPageWebViewClient and EditorPageWebChromeClient. onCreate picks the start URL in
 * this order: saved instance state, then an intent extra under the configured web base URL, then
 * the login page with the app version appended. onSaveInstanceState stores the URL for recreation.
 * loadMainPage clears history, form data and cache before loading, and shows a bundled error page
 * for http URLs when the device is offline. A menu item opens the version screen, and onDestroy
 * stops the DRM server.
 */
package com.kakao.page.partner.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.kakao.page.partner.R;
import com.talbelor.drm.DRMClient;
import com.solronor.kakaoslide.common.PageBaseActionBarFragmentActivity;

import unnamed.AnalyticsTracker;
import unnamed.AppUtils;
import unnamed.EditorPageWebChromeClient;
import unnamed.EditorPageWebViewClient;
import unnamed.ServerConfigs;

/**
 * 파트너 웹 페이지를 웹뷰로 표시하는 메인 액티비티
 */
public class EditorAppMainActivity extends PageBaseActionBarFragmentActivity {

    /** 에러 페이지 */
    public String errorPageUrl = "file:///android_asset/network_error.html";

    /** 처음 로딩 URL */
    public String url;

    /** 앱 버전 표시용 */
    public String appVersion = "unknown_version";

    /** 메인 웹뷰 */
    public WebView webView;

    /** 프로그레스바 */
    public ProgressBar progBar;

    /**
     * Clears the web view before every load, so a reload starts with no back history, form data or
     * cached pages; when url is null, it clears the view and returns. Any URL starting with http,
     * including https, is loaded only if there is a connection, while file or other schemes load
     * directly.
     */
    public void loadMainPage() {
        webView.clearHistory();
        webView.clearFormData();
        webView.clearCache(true);
        if (url == null) {
            return;
        }
        if (url.startsWith("http")) {
            // 네트워크에 연결되어 있지 않으면 에러 페이지를 표시
            if (AppUtils.isNetworkConnected()) {
                webView.loadUrl(this.url);
            } else {
                webView.loadUrl(errorPageUrl);
            }
        } else {
            webView.loadUrl(this.url);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 인텐트로 받은 url 반영
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String extraUrl = bundle.getString("url");
            // Only URLs under the configured web base URL are taken from the intent. For example,
            // with base B an extra of B + "page" is kept, while any other host is dropped and the
            // login page is used instead.
            if (extraUrl != null && extraUrl.startsWith(ServerConfigs.current.webBaseUrl)) {
                url = extraUrl;
            }
        }
        // 저장된 상태가 있는 경우, onSaveInstanceState에서 저장한 값으로 대체
        if (savedInstanceState != null) {
            // Saved state overrides the intent extra even when the saved value is null, and a null
            // value makes the login page the start URL below.
            url = savedInstanceState.getString("url");
        }

        // 앱 버전을 구하기 위하여 사용
        String version = "";
        try {
            // If the lookup fails or versionName is null, the version stays empty or null. That
            // value replaces the unknown_version default and keeps the version parameter off the
            // login URL.
            PackageInfo i = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = i.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        appVersion = version;

        // 처음 로딩되는 url을 구한다. url이 없다면 로그인 페이지로 설정함
        if (url == null || url.length() <= 0) {
            // Worked example: with version V the URL becomes webBaseUrl + "login?version=V". With
            // an empty version it is just webBaseUrl + "login".
            url = ServerConfigs.current.webBaseUrl + "login";
            if (!TextUtils.isEmpty(appVersion) && !appVersion.equals("unknown_version")) {
                url += "?version=" + appVersion;
            }
        }

        // layout을 설정한다.
        setContentView(R.layout.editor_app_main_activity);

        // Title 설정
        String title = getText(R.string.app_name)
                + ServerConfigs.current.titleSuffix;
        setTitle(title);

        // 액션바 설정
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The title is set on the window but not shown in the action bar.
            actionBar.setDisplayShowTitleEnabled(false);
        }

        // 프로그레스바 관련 세팅
        progBar = (ProgressBar) findViewById(R.id.progressBar1);
        // WebView 관련 세팅
        webView = (WebView) findViewById(R.id.mainWebView);
        WebSettings webSettings = webView.getSettings();
        // 웹뷰 설정
        webSettings.setJavaScriptEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setDomStorageEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // Both clients receive this activity, whose public fields such as progBar, errorPageUrl
        // and url are open to them.
        webView.setWebViewClient(new EditorPageWebViewClient(this));
        webView.setWebChromeClient(new EditorPageWebChromeClient(this));
        // 웹뷰에서 로컬 파일 접근 허용
        webView.getSettings().setAllowFileAccess(true);
        // 첫 로딩 시점임
        loadMainPage();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_information, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public void onDestroy() {
        // Errors thrown while stopping the native DRM server are caught so super.onDestroy still
        // runs. Linkage errors are reported under a fixed tag, and other errors without one.
        try {
            // DRM 서버 내리기
            DRMClient.StopServer();
        } catch (Error drmError) {
            if (AppUtils.isLinkageError(drmError) == true) {
                AnalyticsTracker.captureException("pd141231_35", drmError);
            } else {
                AnalyticsTracker.captureException(null, drmError);
            }
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.menu_information) {

            Intent infoIntent = new Intent(getApplicationContext(), VersionInformationActivity.class);
            // Passes the version found in onCreate, which can be empty or null if the package
            // lookup failed.
            infoIntent.putExtra("version", appVersion);
            startActivity(infoIntent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // 화면이 다시 생성될 때 복원할 url 저장
        outState.putString("url", url);
    }
}
