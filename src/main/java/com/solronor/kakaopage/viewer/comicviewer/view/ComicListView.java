/*
 * Shows comic pages in a zoomable vertical list whose ComicLinearLayoutManager passes it any
 * scroll it could not consume. onEdgeChecked turns that leftover into start or end edge callbacks
 * while the user drags, throttled by timing fields. It also decides when zoom is allowed and which
 * page a scroll should snap to.
 */
package com.solronor.kakaopage.viewer.comicviewer.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.ViewerImageAdapter;
import unnamed.EdgeListener;

public class ComicListView extends ZoomableListView implements ComicLinearLayoutManager.ScrollListener {
    public EdgeListener edgeListener;

    /**
     * wall-clock time; edge checks within 200 ms after it always fire
     */
    public long lastPageChangeTime = -1;

    /**
     * elapsed realtime of the last edge check
     */
    public long lastScrollRealtime = Long.MAX_VALUE - 200;

    public boolean pendingScroll = false;

    public boolean autoScrolling = false;

    public int scrollState = RecyclerView.SCROLL_STATE_IDLE;
    public int dragState = RecyclerView.SCROLL_STATE_IDLE;
    public int settleState = RecyclerView.SCROLL_STATE_IDLE;

    public ComicListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ComicListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean isZoomEnabled() {
        if(getAdapter() instanceof ViewerImageAdapter && getAdapter().getItemCount() > 0){
            ViewerImageAdapter adapter = (ViewerImageAdapter) getAdapter();
            int lastItemPosition = getLastVisiblePosition();
            // Zoom is allowed only once the view reaches the final addedCount items: with
            // lastItemPosition 20 and addedCount 2, position 19 or later must be visible.
            if( lastItemPosition > this.lastItemPosition - adapter.addedCount){
                return true;
            }
        }
        return false;
    }

    /**
     * Notifies the edge listener when a scroll of the given delta could not be fully consumed.
     */
    public void onEdgeChecked(int delta) {
        if (getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING && !scaleDetector.isInProgress()) {
            if (edgeListener != null) {
                boolean doCheck = scrollState == RecyclerView.SCROLL_STATE_DRAGGING
                        || (dragState == RecyclerView.SCROLL_STATE_DRAGGING
                        && scrollState == 3)
                        || (System.currentTimeMillis() < lastPageChangeTime + 200);

                long realtime = SystemClock.elapsedRealtime();

                // Because lastScrollRealtime is updated on every call, a continuous overscroll
                // drag fires once and then stays quiet until calls pause for over 200 ms, unless
                // doCheck holds. The starting value Long.MAX_VALUE - 200 makes the time test fail
                // without overflowing, and the starting lastPageChangeTime of -1 puts its window
                // long past, so the first check fires only on the scroll-state conditions.
                if (doCheck || realtime > lastScrollRealtime + 200) {
                    if (delta > 0) {
                        edgeListener.onEndEdgeReached();
                    } else {
                        edgeListener.onStartEdgeReached();
                    }
                }

                lastScrollRealtime = realtime;
            }
        }
    }

    public int getFirstVisiblePosition() {
        return (layoutManager.findFirstVisibleItemPosition());
    }

    public int getLastVisiblePosition() {
        return (
                layoutManager.findLastVisibleItemPosition());
    }

    public void moveToPage(int position) {
        if(!isLayoutSuppressed()){
            // Stopping first keeps a running fling or smooth scroll from carrying on after the
            // jump; nothing happens while layout is suppressed.
            stopScroll();
            if (getLayoutManager() == null) {
                Log.e("RecyclerView", "Cannot scroll to position a LayoutManager set. " +
                        "Call setLayoutManager with a non-null argument.");
                return;
            }
            getLayoutManager().scrollToPosition(position);
            awakenScrollBars();
        }
    }

    public boolean isAutoScrollRunning() {
        return autoScrolling;
    }

    public boolean isFullySettled(){
        return settleState == 5 && dragState == 3 && scrollState == 2;
    }

    @Override
    public LinearLayoutManager createLayoutManager(Context context) {
        ComicLinearLayoutManager llm = new ComicLinearLayoutManager(context);
        // Registering the list as listener is what lets the layout manager's cast to ComicListView
        // succeed.
        llm.scrollListener = this;
        return llm;
    }

    public int computeSnapPosition() {
        final int firstVisibleItem = getFirstVisiblePosition();
        final int lastVisibleItem = getLastVisiblePosition();
        // One visible page is kept. Three or more snap to the second visible page, unless the
        // final item is visible and its scaled bottom fits in viewHeight.
        if(lastVisibleItem == firstVisibleItem){
            return firstVisibleItem;
        }
        if(lastVisibleItem > firstVisibleItem + 1){
            if(lastVisibleItem == lastItemPosition){
                View v;
                try {
                    v = getChildAt(getChildCount() - 1);
                    return v.getBottom() * zoomScale <= viewHeight ? lastVisibleItem : firstVisibleItem + 1;
                } catch (NullPointerException e) {
                    return lastVisibleItem;
                }
            }
            return firstVisibleItem + 1;
        } else {
            try {
                final View firstview = getChildAt(0);
                final View lastview = getChildAt(1);
                // With two pages visible, the first is kept if less of it has scrolled off than
                // the second's scaled top and the second still reaches past the screen: tops -300
                // and 500, zoomScale 1, second bottom 1500 and viewHeight 1200 keep the first.
                boolean halfIn = Math.abs(firstview.getTop()) < Math.abs(lastview.getTop()* zoomScale);
                boolean keepFit = lastview.getBottom()* zoomScale > viewHeight;
                if (halfIn && keepFit) {
                    return firstVisibleItem;
                } else {
                    return lastVisibleItem;
                }
            } catch (NullPointerException e) {
                return 0;
            }
        }
    }
}
