/*
 * Extends `ViewPager`, using reflection to install a scroller that animates every page change over
 * a fixed 800 ms with an ease-out curve. It reports reaching the first or last page to an
 * `EdgeListener` in two ways. `pageLeft` and `pageRight` report directly when no page lies beyond.
 * `onTouchEvent` schedules a 100 ms delayed handler message whenever ViewPager's edge glow is
 * active. Touch dispatch, interception and handling return false instead of propagating
 * `IllegalArgumentException` or `ArrayIndexOutOfBoundsException`.
 */
package com.solronor.kakaoslide.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.widget.EdgeEffect;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.AnalyticsTracker;
import unnamed.EdgeListener;

public class SlideViewPager extends ViewPager {

	public EdgeListener edgeListener;
    public ViewConfiguration viewConfiguration;

    /**
     * Hold whatever ViewPager's private `mLeftEdge` and `mRightEdge` fields contain.
     * `onTouchEvent` casts them to `EdgeEffect`.
     */
    public Object leftEdgeEffect;
    public Object rightEdgeEffect;
    public Paint paint = new Paint();

	/**
	 * Computes (in−1)^5+1, which starts fast and slows at the end, e.g. 0 maps to 0, 0.5 to
	 * 0.96875, and 1 to 1.
	 */
	public static final Interpolator scrollInterpolator = new Interpolator() {
		@Override
		public float getInterpolation(final float in) {
			final float f = in - 1;
			return (f) * (f) * (f) * (f) * (f) + 1;
		}
	};
    public Handler handler;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        paint.setTextSize(50);
        paint.setColor(0xFFFFFFFF);
    }

	public SlideViewPager(final Context context, final AttributeSet attrs) {
		super(context, attrs);
        new Timer();
        new TimerTask() {
            @Override
            public void run() {
                postInvalidate();
            }
        };
        // Message code 0 means the start edge and 1 means the end edge, matching the two schedule
        // methods.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if(msg.what == 1){
                    if(edgeListener != null) {
                        edgeListener.onEndEdgeReached();
                    }
                }else if(msg.what == 0){
                    if(edgeListener != null) {
                        edgeListener.onStartEdgeReached();
                    }
                }
            }
        };
		setOverScrollMode(OVER_SCROLL_ALWAYS);
		try {
			// Stores the scroller into the ViewPager field "mScroller" and reads fields "mLeftEdge"
			// and "mRightEdge" as edge effects. If any lookup fails, it is only reported, and the edge effects that
			// were not read stay null.
			final Field fScroller = ViewPager.class.getDeclaredField("mScroller");
			fScroller.setAccessible(true);
			final FixedDurationScroller scroller = new FixedDurationScroller(getContext(), scrollInterpolator);
			// Sets the fixed length of every page animation in milliseconds, since the scroller
			// ignores the durations ViewPager passes.
			scroller.duration = 800;
			fScroller.set(this, scroller);

            Field left = ViewPager.class.getDeclaredField("mLeftEdge");
            Field right = ViewPager.class.getDeclaredField("mRightEdge");
            left.setAccessible(true);
            right.setAccessible(true);
            leftEdgeEffect = left.get(this);
            rightEdgeEffect = right.get(this);

		} catch (IllegalArgumentException e) {
            getContext();
            AnalyticsTracker.captureException("pd141231_26", e);
		} catch (IllegalAccessException e) {
            getContext();
            AnalyticsTracker.captureException("pd141231_27", e);
		} catch (NoSuchFieldException e) {
            getContext();
            AnalyticsTracker.captureException("pd141231_28", e);
		}
	}

	/**
	 * Move the page to the left.
	 * @return Return false if the page does not exist (e.g. first page).
	 */
	public boolean pageLeft(boolean animation) {
		// At item 0 the start-edge callback fires immediately rather than through the handler.
		if (getCurrentItem() > 0) {
			setCurrentItem(getCurrentItem() - 1, animation);
			return true;
		} else {
			if(edgeListener != null) {
				edgeListener.onStartEdgeReached();
			}
			return false;
		}
	}

	/**
	 * Move the page to the right.
	 * @return Return false if the page does not exist (e.g. last page).
	 */
	public boolean pageRight(boolean animation) {
		// Without an adapter, it returns false and reports no edge.
		if (getAdapter() == null) {
			return false;
		}
		if (getCurrentItem() < getAdapter().getCount() - 1) {
			setCurrentItem(getCurrentItem() + 1, animation);
			return true;
		} else {
			if(edgeListener != null) {
                edgeListener.onEndEdgeReached();
            }
            return false;
        }
	}

    public void scheduleLeftEdgeCallback() {
        // Removing pending messages first collapses repeated calls into one callback, fired 100 ms
        // after the last call.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 100);
    }

    public void scheduleRightEdgeCallback() {
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 100);
    }

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		try{
			// These two exceptions from ViewPager's touch handling are swallowed, and the event is
			// reported as not handled.
			return super.dispatchTouchEvent(ev);
		}catch(IllegalArgumentException e){
		}catch(ArrayIndexOutOfBoundsException e){}
		return false;
	}

	@Override
	public void onDraw (Canvas canvas) {

		super.onDraw(canvas);

	}

	@Override
	public void onPageScrolled(int i, float v, int i2) {
		super.onPageScrolled(i, v, i2);
	}

	@Override
	public boolean onInterceptTouchEvent(final MotionEvent event) {
		try{
			// A pager that is empty at item 0 never intercepts, leaving touches to others.
			if(getCurrentItem() == 0 && getChildCount()==0) {
				return false;
			}
			float xPos = event.getX();
			int action = event.getAction();
			return super.onInterceptTouchEvent(event);
		}catch(IllegalArgumentException e){}
		catch(ArrayIndexOutOfBoundsException e){}
		return false;
	}

	@Override
	public boolean onTouchEvent(final MotionEvent ev) {

        boolean eraseFlag = false;
        try {
            // If the edge field was never read, the cast object is null. The exception is caught
            // and the flag stays false, so no edge callback is scheduled.
            if(((EdgeEffect)leftEdgeEffect).isFinished() == false){
                eraseFlag = true;
            }
        }catch(Exception e){}

        try{
            if(eraseFlag){

                scheduleLeftEdgeCallback();
            }

            eraseFlag = false;
            try {
                if(((EdgeEffect)rightEdgeEffect).isFinished() == false){
                    eraseFlag = true;
                }
            }catch(Exception e){}

            if(eraseFlag){
                scheduleRightEdgeCallback();

            }

			// This check comes after the edge callbacks are scheduled, so they are still queued
			// for an empty pager.
			if(getCurrentItem() == 0 && getChildCount()==0) {
				return false;
			}
			return super.onTouchEvent(ev);
		}catch(IllegalArgumentException e){} catch(ArrayIndexOutOfBoundsException e){} catch(Exception e) {GlobalApplication.getAppContext(); AnalyticsTracker.captureException("slide_18013001", e);}
		return false;
	}

	/**
	 * ScrollX duration을 오버라이딩하기 위한 class
	 */
    public class FixedDurationScroller extends Scroller {

		public int duration = 800;

		public FixedDurationScroller(Context context, Interpolator interpolator) {
			super(context, interpolator);
		}

		/**
		 * The `duration` argument is replaced by the field, so callers cannot change the animation
		 * length.
		 */
		@Override
		public void startScroll(int startX, int startY, int dx, int dy, int duration) {
			super.startScroll(startX, startY, dx, dy, this.duration);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy) {
			super.startScroll(startX, startY, dx, dy, duration);
		}
	}
}
