/*
 * Bridges script in the loaded page to the Java reader. The page script calls the annotated
 * methods, and each one posts its work to the view with view.post, so the navigator and listeners
 * run on the view's thread and not on the WebView's bridge thread. Scroll commands go straight to
 * the view's pager. Move, selection, page-count and search callbacks go to the listener field,
 * which EpubView sets to its pager. Query text, page width and next-click events go to the view's
 * pageListener.
 */
package com.solronor.androidepubreader.epub;

import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.solronor.androidepubreader.R;
import com.solronor.androidepubreader.view.EpubView;

import unnamed.EpubNavigator;
import unnamed.EpubScriptListener;
import unnamed.ReaderPageListener;

public class EpubJavascriptInterface implements EpubScriptListener {

    public EpubView view;
    public EpubScriptListener listener;

    public EpubJavascriptInterface(EpubView view) {

        this.view = view;
    }

    /**
     * A negative page from the script shows the invalid-contents toast and falls back to the first
     * page. For example, -1 gives the toast and then scrollToPage(0).
     */
    @JavascriptInterface
    public void movePage(final int page) {
        // Bridge methods run on a background WebView thread, so the view and pager are only
        // touched inside the posted Runnable.
        view.post(new Runnable() {

            @Override
            public void run() {
                EpubNavigator pager = view.pager;
                // If the pager is null, the command is dropped and no toast is shown.
                if ( pager != null ) {
                    if ( page < 0 ) {
                        Toast.makeText(view.getContext(), R.string.epub_invalid_contents, Toast.LENGTH_SHORT).show();
                        view.pager.scrollToPage(0);
                    } else {
                        pager.scrollToPage(page);
                    }
                }
            }
        });
    }

    @Override
    @JavascriptInterface
    public void onPageMoved(final int total, final boolean turn) {
        view.post(new Runnable() {

            @Override
            public void run() {

                // With no listener set, the callback is discarded.
                if ( listener != null ) {
                    listener.onPageMoved(total, turn);
                }
            }
        });
    }

    @Override
    @JavascriptInterface
    public void onSelectionText(final String text) {
        view.post(new Runnable() {

            @Override
            public void run() {

                if ( listener != null ) {
                    listener.onSelectionText(text);
                }
            }
        });
    }

    @Override
    @JavascriptInterface
    public void responsePageCounting(final String className, final int scrollHeight, final int pageHeight, final int page) {
        view.post(new Runnable() {

            @Override
            public void run() {

                if ( listener != null ) {
                    listener.responsePageCounting(className, scrollHeight, pageHeight, page);
                }
            }
        });
    }

    @Override
    @JavascriptInterface
    public void responseSearchResult(final String result) {
        view.post(new Runnable() {

            @Override
            public void run() {

                if ( listener != null ) {
                    listener.responseSearchResult(result);
                }
            }
        });
    }

    @JavascriptInterface
    public void responseTextFromCurrentPage(final String text) {
        view.post(new Runnable() {

            @Override
            public void run() {
                view.pageListener.onQueryChanged(text);
            }
        });
    }

    /**
     * The width reported by the script is handed to the page listener as its zoom value.
     */
    @JavascriptInterface
    public void responsePageWidth(final float width) {
        view.post(new Runnable() {

            @Override
            public void run() {
                ReaderPageListener pageListener = view.pageListener;
                if ( pageListener != null ) {
                    pageListener.setZoom(width);
                }
            }
        });
    }

    /**
     * A next-click from the page is reported to the page listener as onFinished.
     */
    @JavascriptInterface
    public void onClickNext() {
        view.post(new Runnable() {

            @Override
            public void run() {
                if ( view.pageListener != null ) {
                    view.pageListener.onFinished();
                }
            }
        });
    }
}
