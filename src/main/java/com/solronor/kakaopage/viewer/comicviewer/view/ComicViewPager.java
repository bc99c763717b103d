/*
 * Pages through comic images horizontally and turns attempts to go past the first or last page,
 * and vertical flings, into start or end edge callbacks, with reverseDirection swapping which edge
 * left and right map to. Vertical flings and scheduled edge callbacks go through edgeHandler with
 * a 100 ms delay, where message 1 means end and 0 means start. They are dropped if the current
 * image is zoomed above scale 1. canScroll lets a zoomed image pan before the pager takes a
 * horizontal swipe.
 */
package com.solronor.kakaopage.viewer.comicviewer.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.solronor.kakaopage.viewer.comicviewer.ComicViewerActivity;
import com.solronor.kakaoslide.R;
import com.solronor.kakaoslide.common.SlideViewPager;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import unnamed.PagerAdapter;

public class ComicViewPager extends SlideViewPager {

    public ComicViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewConfiguration = ViewConfiguration.get(getContext());
        viewConfiguration.getScaledPagingTouchSlop();
        viewConfiguration.getScaledMinimumFlingVelocity();

        gestureDetector = new GestureDetector(getContext(), new FlingListener());
    }

    public boolean reverseDirection = false;

    /**
     * Returns true only when it moved to the previous page; on page 0 it notifies the edge
     * listener and returns false.
     */
    @Override
    public boolean pageLeft( boolean animated){
        if(getAdapter() == null)
            return false;
        if( getCurrentItem() > 0 ){
            setCurrentItem( getCurrentItem() - 1, animated );
            return true;
        } else if ( getCurrentItem() == 0){
            if (edgeListener != null) {
                if(reverseDirection)
                    edgeListener.onEndEdgeReached();
                else
                    edgeListener.onStartEdgeReached();
            }

        }
        return false;
    }

    /**
     * Mirrors pageLeft: on the last page it reports an edge, the end one unless reverseDirection
     * is set.
     */
    @Override
    public boolean pageRight( boolean animated){
        if(getAdapter() == null)
            return false;

        if (getCurrentItem() < getAdapter().getCount() - 1) {
            setCurrentItem( getCurrentItem() + 1, animated );
            return true;
        } else if ( getCurrentItem() == getAdapter().getCount() - 1){
            if (edgeListener != null) {
                if(reverseDirection)
                    edgeListener.onStartEdgeReached();
                else
                    edgeListener.onEndEdgeReached();
            }
        }
        return false;
    }

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * created the view.
     */
    public Handler edgeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg)
        {
            if (msg.what == 1) {
                // The zoom check happens at delivery, so zooming in during the 100 ms delay
                // cancels the callback.
                ImageViewTouchBase imageView = getImageViewAt(getCurrentItem());
                if(imageView != null && imageView.getScale() > 1.0F){
                    return;
                }
                if (edgeListener != null)
                    edgeListener.onEndEdgeReached();
            }else if(msg.what == 0) {
                ImageViewTouchBase imageView = getImageViewAt(getCurrentItem());
                if(imageView != null && imageView.getScale() > 1.0F){
                    return;
                }
                if (edgeListener != null)
                    edgeListener.onStartEdgeReached();

            }
        }
    };

    @Override
    public void scheduleRightEdgeCallback() {
        if(reverseDirection) {
            // Removing pending messages first collapses repeated requests within 100 ms into one
            // callback.
            edgeHandler.removeMessages(0);
            edgeHandler.sendEmptyMessageDelayed(0, 100);
        }else{
            edgeHandler.removeMessages(1);
            edgeHandler.sendEmptyMessageDelayed(1, 100);
        }
    }

    @Override
    public void scheduleLeftEdgeCallback() {
        if(reverseDirection) {
            edgeHandler.removeMessages(1);
            edgeHandler.sendEmptyMessageDelayed(1, 100);
        }else {
            edgeHandler.removeMessages(0);
            edgeHandler.sendEmptyMessageDelayed(0, 100);
        }
    }

    /**
     * Returns null when the adapter is not that PagerAdapter type or has no view for the index;
     * the cast assumes the image_view id is a ComicImageViewTouch.
     */
    public ComicImageViewTouch getImageViewAt(int index){
        View view = getPageViewAt(index);
        if(view == null)
            return null;

        return ((ComicImageViewTouch) view.findViewById(R.id.image_view));
    }

    public View getPageViewAt(int index){
        if(getAdapter() instanceof PagerAdapter) {
            return ((PagerAdapter) getAdapter()).getPageView(index);
        }
        return null;
    }

    @Override
    public boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if(v instanceof ImageViewTouch){
            ImageViewTouch imgview = (ImageViewTouch)v;
            RectF rf = imgview.getBitmapRect();
            Rect vgrect = new Rect();
            imgview.getGlobalVisibleRect(vgrect);

            boolean result = false;

            // With no bitmap rectangle the image reports that it cannot scroll, so the pager may
            // take the swipe.
            if (rf != null) {
                //스크린 너비보다 넓어졌다면
                if(rf.right >= vgrect.right && dx < 0)
                {
                    // When the image extends to or past the visible right edge and dx is negative,
                    // the image keeps the gesture only if more than one pixel remains hidden:
                    // right edges 1081.5 and 1080 give 1.5, so the image scrolls.
                    result = (Math.abs(rf.right-vgrect.right) > 1);
                }else
                    result = imgview.canScroll(dx);
            }

            return result;
        }

        return super.canScroll(v,checkV, dx,x,y);
    }

    public class FlingListener extends GestureDetector.SimpleOnGestureListener {
        public int screenWidth;
        public int maxHorizontalDelta;
        public int minVerticalDelta;
        public int minVelocity;

        public FlingListener() {
            super();
            screenWidth = ComicViewerActivity.getScreenWidth((Activity)getContext());
            // The horizontal travel limit is a sixth of the screen width, for example 180 px on a
            // 1080 px screen; 100 px of travel and 100 px/s of velocity are the vertical minimums.
            maxHorizontalDelta = screenWidth / 6;
            minVerticalDelta = 100;
            minVelocity = 100;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2,float velocityX, float velocityY) {
            ImageViewTouchBase imageView = getImageViewAt(getCurrentItem());
            // A zoomed image consumes the fling without paging.
            if(imageView != null && imageView.getScale() > 1.0F){
                return true;
            }

            // 한 번에 보이는 이미지의 너비의 1/6의 사이즈 이상 suffle track 할 경우에는
            // 상하 페이징을 처리하지 않는다.
            float x1 = Math.abs(e1.getX() - e2.getX());
            float y1 = Math.abs(e1.getY() - e2.getY());
            if (x1 > maxHorizontalDelta) {
                return false;
            }

            boolean switchedPage = false;
            if (Math.abs(velocityY) > minVelocity && minVerticalDelta < y1) {
                // A finger moving up (start y below end y) asks for the end edge and moving down
                // for the start edge; reverseDirection is not applied here.
                if (e1.getY() > e2.getY()) {
                    edgeHandler.removeMessages(1);
                    edgeHandler.sendEmptyMessageDelayed(1, 100);
                } else {
                    edgeHandler.removeMessages(0);
                    edgeHandler.sendEmptyMessageDelayed(0, 100);
                }
                switchedPage = true;
            }

            return switchedPage;
        }
    }

    public GestureDetector gestureDetector;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Every event goes to the fling detector first, but its result is discarded, so flings
        // never make the pager intercept by themselves.
        gestureDetector.onTouchEvent(event);
        return super.onInterceptTouchEvent(event);
    }
}
