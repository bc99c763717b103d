/*
 * An EpubView that restores reading position after a resize, reports progress as a fraction, and
 * blocks overscroll in vertical layout. The last size is remembered between calls so that only a
 * real change triggers a restore.
 */
package com.solronor.androidepubreader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.Objects;

import unnamed.EpubNavigator;

public class SlideEpubWebView extends EpubView {

    public SlideEpubWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SlideEpubWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * These stay zero until the first size change, which therefore only records the size.
     */
    public int lastWidth;
    public int lastHeight;

    @Override
    public void setViewSize(int width, int height) {

        this.settings.width = width;
        this.settings.height = height;
        if ( lastWidth != 0 && lastHeight != 0 ) {
            // A change in either dimension restores progress. For example, going from 1080x1920 to
            // 1920x1080 triggers it.
            if ( lastWidth != width || lastHeight != height ) {
                this.pager.restoreProgress();
            }
        }
        lastWidth = width;
        lastHeight = height;
    }

    public float computeProgress ( boolean update ) {
        EpubNavigator pager = this.pager;
        // This check is outside the try, so a null pager throws instead of giving 0.
        Objects.requireNonNull(pager);
        float progress = 0.0f;
        try {
            int current = pager.getCurrentPageIndex();
            if ( update ) {
                pager.scrollHeight = current;
            }
            int count = pager.pageCount;
            if ( count != 0 ) {
                // For example, page 3 of 12 gives 0.25; a zero count leaves 0.
                progress = (float) current / count;
            }
        } catch (Exception e) {
            // progress stays 0 when the current page can't be read
        }
        return progress;
    }

    public void savePosition() {
        if ( this.pager != null ) {
            // Stores the current page index in scrollHeight, the same field computeProgress writes
            // when update is true.
            this.pager.scrollHeight = this.pager.getCurrentPageIndex();
        }
    }

    @Override
    public void loadUrl(String s) {
        super.loadUrl(s);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                                   int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        if ( settings.horizontalLayout ) {
            return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        } else {
            // Vertical layout skips super, so no overscroll takes place.
            return false;
        }
    }

}
