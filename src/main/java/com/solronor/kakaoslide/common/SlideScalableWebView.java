/*
 * Loads HTML into a WebView for a fullscreen viewer. Before loading, it rewrites the page's
 * `<head>` to add a viewport sized from stored preferences, and hides a fullscreen link when the
 * HTML version is older than 1.2 or cannot be parsed. Every touch goes to a scale detector and a
 * gesture detector before the WebView's own handling. Pinch steps set `zoomed` and, through
 * `hideControls`, hide the owner's zoom indicator on every fourth step. `initialize` runs from
 * both constructors and reads the preferences once. `loadFullscreenData` then sets `baseScale`,
 * which `getRelativeScale` divides by.
 */
package com.solronor.kakaoslide.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import unnamed.FullscreenViewerListener;
import unnamed.PreferenceHelper;
import unnamed.StringHelper;

public class SlideScalableWebView extends WebView {

    /**
     * Stays 0 until `loadFullscreenData` sets it, so `getRelativeScale` called earlier divides by
     * zero and yields infinity or NaN.
     */
    public float baseScale = 0;
    public ViewerListener viewerListener;
    public ScaleGestureDetector scaleDetector;
    public GestureDetector gestureDetector;
    /**
     * Counts `onScale` steps. `hideControls` resets it to 0 once it passes 3.
     */
    public int pinchCount = 0;

    /**
     * Read from preferences in `initialize`, 0 when absent. The width is used in the viewport when
     * `fullscreenPagerFitWidth` is true; otherwise the height is used.
     */
    public int fullscreenWidthDp;
    public int fullscreenHeightDp;
    public float fullscreenPagerRatio;
    public boolean fullscreenPagerFitWidth;

    public boolean zoomed = false;
    public final float getRelativeScale() {
        // Zoom relative to the load-time scale, e.g. `getScale()` 4.5 over a `baseScale` of 3.0
        // gives 1.5.
        return getScale() / baseScale;
    }

    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Runs on each scale step during a pinch. Returning true marks the step consumed, so
            // the detector measures the next step from this one.
            zoomed = true;
            hideControls(true);
            return true;
        }
    }

    public class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return true; /* Must return true in order to receive other events */
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Returning false leaves double taps unconsumed by this listener.
            return false;
        }
    }

    /**
     * With `entering` true, only every fourth call hides the indicator: counts 1, 2 and 3 do
     * nothing, and the call that reaches 4 resets the count and hides it. With `entering` false it
     * hides at once without touching the count.
     */
    public final void hideControls(boolean entering) {
        if (this.viewerListener == null) {
            return;
        }
        if (entering) {
            this.pinchCount++;
            if (this.pinchCount > 3) {
                this.pinchCount = 0;
                getScrollX();
                getScrollY();
                getRelativeScale();
                // Requires `viewerListener` to be a `FullscreenViewerListener`, otherwise the cast
                // throws `ClassCastException`. The owner's indicator may be null and is then
                // skipped.
                LinearLayout controlsLayout = ((FullscreenViewerListener) this.viewerListener).owner.zoomIndicator;
                if (controlsLayout != null) {
                    controlsLayout.setVisibility(View.GONE);
                }
            }
        } else {
            getScrollX();
            getScrollY();
            getRelativeScale();
            LinearLayout controlsLayout = ((FullscreenViewerListener) this.viewerListener).owner.zoomIndicator;
            if (controlsLayout != null) {
                controlsLayout.setVisibility(View.GONE);
            }
        }
    }

    public interface ViewerListener {
    }

    public SlideScalableWebView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    public SlideScalableWebView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    /**
     * Built-in zoom is turned on so pinches scale the page, while the on-screen zoom buttons stay
     * hidden. A null context leaves the four preference fields at 0 or false.
     */
    public final void initialize(final Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        gestureDetector = new GestureDetector(context, new GestureListener());
        getSettings().setBuiltInZoomControls(true);
        getSettings().setDisplayZoomControls(false);
        this.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        fullscreenPagerRatio = context == null ? 0 : PreferenceHelper.getPreferences(context).getFloat("viewer_fullscreen_pager_ratio", 0.0f);
        fullscreenWidthDp = context == null ? 0 : PreferenceHelper.getPreferences(context).getInt("viewer_fullscreen_webview_width_dp", 0);
        fullscreenHeightDp = context == null ? 0 : PreferenceHelper.getPreferences(context).getInt("viewer_fullscreen_webview_height_dp", 0);
        fullscreenPagerFitWidth = context == null ? false : PreferenceHelper.getPreferences(context).getBoolean("viewer_fullscreen_pager_is_fit_width", false);
        setHorizontalScrollBarEnabled(false);
        setHorizontalScrollbarOverlay(false);
        setVerticalScrollBarEnabled(false);
        setVerticalScrollbarOverlay(false);
    }

    /**
     * Display the given HTML.
     * @param webViewBaseUrl The base URL of the loaded data.
     * @param html The HTML to display.
     * @param version HTML version (optional)
     */
    public void loadFullscreenData(String webViewBaseUrl, String html, String mimetype, String encoding, String historyUrl, String version) throws InvalidDataException {
        // If the html is null, reject it.
        int versionStrCompareResultCode = 2;
        if (html == null) {
            throw new InvalidDataException("HTML data is invalid!");
        }
        final float scale = getResources().getDisplayMetrics().density;
        // E.g. a density of 2.0 and a ratio of 1.5 give a `baseScale` of 3.0.
        baseScale = scale * fullscreenPagerRatio;
        StringBuilder sb = new StringBuilder(html);
        String replacementMetaTag;
        if (fullscreenPagerFitWidth) {
            // With a width of 360 and a ratio of 1.5, `Locale.US` formatting gives `width=360,
            // initial-scale=1.500000,minimum-scale=1.500000,maximum-scale=4.500000`, so the user
            // can zoom to three times the initial scale.
            replacementMetaTag = StringHelper.newBuilderFrom("<head>").append(String.format(Locale.US, StringHelper.concatTwoStrings("<meta name=\"viewport\" content=\"width=%d, initial-scale=%f,minimum-scale=%f,maximum-scale=%f\"/>", "<style type=\"text/css\"> * { -webkit-touch-callout:none; -webkit-tap-highlight-color: rgba(0, 0, 0, 0); } </style>"),
                    fullscreenWidthDp, fullscreenPagerRatio, fullscreenPagerRatio, fullscreenPagerRatio * 3.0)).toString();
        } else {
            replacementMetaTag = StringHelper.newBuilderFrom("<head>").append(String.format(Locale.US, StringHelper.concatTwoStrings("<meta name=\"viewport\" content=\"height=%d, initial-scale=%f,minimum-scale=%f,maximum-scale=%f\"/>", "<style type=\"text/css\"> * { -webkit-touch-callout:none; -webkit-tap-highlight-color: rgba(0, 0, 0, 0); } </style>"),
                    fullscreenHeightDp, fullscreenPagerRatio, fullscreenPagerRatio, fullscreenPagerRatio * 3.0)).toString();
        }
        final int originalHtmlUseHeadTagIndex = sb.indexOf("<head>");
        // Only the first `<head>` is replaced, and one at index 0 is left as is. The replacement
        // text itself begins with `<head>`, so the tag survives with the meta and style tags after
        // it.
        if (originalHtmlUseHeadTagIndex > 0) { // 0이 아닌 경우만 처리
            sb.replace(originalHtmlUseHeadTagIndex, originalHtmlUseHeadTagIndex + 6, replacementMetaTag);
        }

        // version을 1.2와 비교
        if (version == null || version.isEmpty()) {// version 비교 못함
            versionStrCompareResultCode = 4;
        } else { // version 비교 시작
            // The shorter list is padded with "0" so that, for example, "1.2" and "1.2.0" compare
            // equal.
            final List<String> curOsVerStrAryList = new ArrayList(Arrays.asList(version.split("\\.")));
            final List<String> compareVerStrAryList = new ArrayList(Arrays.asList("1.2".split("\\.")));

            final int diff = curOsVerStrAryList.size() - compareVerStrAryList.size();
            if (diff > 0) {
                for (int i = 0; i < diff; i++) {
                    compareVerStrAryList.add("0");
                }
            } else if (diff < 0) {
                for (int i = 0; i < -diff; i++) {
                    curOsVerStrAryList.add("0");
                }
            }
            try {
                int idx;
                // 2 -> equal
                // 3 -> version is older than 1.2
                // 1 -> version is newer than 1.2
                // 4 -> not comparable
                for (idx = 0; idx < curOsVerStrAryList.size(); idx++) {
                    // The first differing component decides, numerically: "1.1" gives 3, "1.10"
                    // gives 1 because 10 > 2, and "1.2" leaves the code at 2.
                    if (Integer.parseInt(curOsVerStrAryList.get(idx)) < Integer.parseInt(compareVerStrAryList.get(idx))) {
                        versionStrCompareResultCode = 3;
                        break;
                    } else if (Integer.parseInt(curOsVerStrAryList.get(idx)) > Integer.parseInt(compareVerStrAryList.get(idx))) {
                        versionStrCompareResultCode = 1;
                        break;
                    }
                }
            } catch (NumberFormatException e) {
                // A component that is not an integer, such as "1.2b", makes the version not
                // comparable.
                versionStrCompareResultCode = 4;
            }
        }

        if (versionStrCompareResultCode == 3 || versionStrCompareResultCode == 4) {   //인증되지 않은 버전의 HTML은 풀스크린버튼 비활성화 처리
            // 34 is the length of this prefix, so only the prefix is swapped for one that adds
            // `display:none`, and the rest of the tag is kept. Only the first match is changed,
            // and one at index 0 is left.
            int originalHtmlFullscreenButtonIdx = sb.indexOf("<a href='slidep://image.fullwindow");
            if (originalHtmlFullscreenButtonIdx > 0) { // index가 0이 아닌 경우만 처리
                sb.replace(originalHtmlFullscreenButtonIdx, originalHtmlFullscreenButtonIdx + 34, "<a style='display:none' href='slidep://image.fullwindow");
            }
        }
        this.loadDataWithBaseURL(webViewBaseUrl, sb.toString(), mimetype, encoding, null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSizeChanged(final int w, final int h, final int ow, final int oh) {

        super.onSizeChanged(w, h, ow, oh);

    }

    @Override
    public boolean onTouchEvent(final MotionEvent e) {
        // Both detectors see every event first. The return value still comes from the WebView's
        // own handling.
        if (scaleDetector != null) {
            scaleDetector.onTouchEvent(e);
        }
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(e);
        }
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            // scroll one pixel down and back again
            int originalScrollY = getScrollY();
            // The two scrolls leave the position where it started before focus is requested.
            this.scrollTo(getScrollX(), getScrollY()+1);
            this.scrollTo(getScrollX(), originalScrollY);
            this.requestFocus(View.FOCUS_DOWN);
        }
        return super.onTouchEvent(e);
    }

}
