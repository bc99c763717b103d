/*
 * A WebView that renders book chapters. initView creates the script bridge and the navigator,
 * installs the clients and enables JavaScript, then points the bridge's listener at the navigator
 * so page callbacks from the script reach it. settings must be assigned before the first size
 * change, margin update or hidden-content draw, because those read it without a null check.
 * Chapter counts come from the shared loader singleton, so every view sees the same open book.
 */
package com.solronor.androidepubreader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.solronor.androidepubreader.epub.EpubJavascriptInterface;
import com.solronor.androidepubreader.epub.EpubSettings;

import java.util.List;

import unnamed.ReaderPageListener;
import unnamed.EpubNavigator;
import unnamed.FontInfo;
import unnamed.ResourceLocation;
import unnamed.EpubChromeClient;
import unnamed.EpubWebViewClient;
import unnamed.EpubBook;
import unnamed.EpubLoader;

public class EpubView extends WebView {

    public ReaderPageListener pageListener;

    public EpubNavigator pager;
    public List<FontInfo> pageItems;
    public EpubJavascriptInterface javascriptInterface;

    public EpubSettings settings;

    /**
     * moveToPage sets this to false; while it is false, onDraw paints only the theme background.
     */
    public boolean contentVisible = true;

    public EpubView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public EpubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Counts chapters, not pages. Returns 0 with no open book or no chapter list.
     */
    public int getItemCount() {
        EpubBook book = EpubLoader.getInstance().manifest;

        if ( book == null ) return 0;
        int pageNumber = 0;
        List<ResourceLocation.Path> chapterList = book.pagePaths;
        if ( chapterList != null ) {
            pageNumber = chapterList.size();
        }

        return pageNumber;
    }

    public void initView () {
        javascriptInterface = new EpubJavascriptInterface(this);
        pager = new EpubNavigator(this);
        this.setVerticalFadingEdgeEnabled(false);

        this.setWebViewClient(new EpubWebViewClient(this));
        this.setWebChromeClient(new EpubChromeClient(this));
        this.getSettings().setAllowFileAccess(true);
        this.getSettings().setJavaScriptEnabled(true);
        this.getSettings().setUseWideViewPort(true);
        this.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        this.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // The page script reaches the bridge under this global name, so renaming it breaks every
        // call from the script.
        this.addJavascriptInterface(javascriptInterface, "podo_kyle");

        // This must follow the pager's creation above, or the bridge would forward to null and
        // drop the callbacks.
        javascriptInterface.listener = pager;
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        getSettings().setAllowUniversalAccessFromFileURLs(false);
        getSettings().setAllowFileAccessFromFileURLs(false);
    }

    public boolean isFullyAtLastPage() {
        EpubNavigator pager = this.pager;
        // True only on the last chapter at its last page. For example, with 3 chapters, pageIndex
        // 2, pageCount 10 and a current page of 9, this gives true.
        boolean atLastChapter = pager.pageIndex == pager.epubView.getItemCount() - 1;
        return atLastChapter && pager.pageCount - 1 <= pager.getCurrentPageIndex();
    }

    public boolean isAtLastPage() {
       // Checks only the chapter, not the page within it.
       return this.pager.pageIndex == this.pager.epubView.getItemCount() - 1;
    }

    public void moveToPage(int page) {
        // Requests made before the loader has finished are ignored, and the content stays visible.
        if ( EpubLoader.getInstance().loaded ) {

            contentVisible = false;
            pager.loadChapter(page);
        }
    }

    public void setViewSize(int width, int height) {

        settings.width = width;
        settings.height = height;
    }

    public void updateMargins() {

        // The cast assumes a RelativeLayout parent; any other parent type throws here.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)getLayoutParams();

        // Horizontal layout keeps side margins only; vertical layout also applies the top and
        // bottom padding.
        if ( settings.horizontalLayout ) {

            params.setMargins(settings.getHorizontalPadding(), 0, settings.getHorizontalPadding(), 0);
        } else {
            params.setMargins(settings.getHorizontalPadding(), settings.getVerticalPadding(),
                    settings.getHorizontalPadding(), settings.getVerticalPadding());
        }
        setLayoutParams(params);
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Keeps settings in step with the view's real size, which getColumnCount and
        // getSpacingOffset read.
        setViewSize(width, height);

    }

    @Override
    public void loadUrl(String s) {
        super.loadUrl(s);

    }

    @Override
    public void onDraw(Canvas canvas) {
        if ( !contentVisible ) {
            canvas.drawColor(settings.theme.backgroundColorValue);
        } else {
            super.onDraw(canvas);
        }

    }
}
