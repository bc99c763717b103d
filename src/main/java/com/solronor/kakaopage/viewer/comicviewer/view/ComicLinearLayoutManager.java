/*
 * Lays out the comic list vertically, passes any scroll distance it could not consume to the list
 * view as an edge signal, and runs smooth scrolls at a fixed speed derived from screen density.
 * The list view registers itself as scrollListener, and smoothScrollToPosition sets msPerPixel
 * before it starts the shared ComicSmoothScroller.
 */
package com.solronor.kakaopage.viewer.comicviewer.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class ComicLinearLayoutManager extends LinearLayoutManager {
    public int densityDpi;
    public ScrollListener scrollListener;
    /**
     * Time to scroll one inch; divided by densityDpi it gives msPerPixel, for example 1500 / 480 =
     * 3.125 ms per pixel.
     */
    public float millisPerInch = 1500F;
    public float msPerPixel = 0f;
    public ComicSmoothScroller smoothScroller;

    public interface ScrollListener {

    }

    public ComicLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setupResources(context);
    }

    /**
     * With a null context densityDpi stays 0 and no scroller is created.
     */
    public final void setupResources(Context context) {
        if (context != null) {
            if (context.getResources() != null) {
                if (context.getResources().getDisplayMetrics() != null) {
                    this.densityDpi = context.getResources().getDisplayMetrics().densityDpi;
                }
            }
            smoothScroller = new ComicSmoothScroller(context);
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int consumed = 0;
        // In horizontal orientation nothing is consumed, so the whole dy counts as leftover below.
        if (getOrientation() == HORIZONTAL) {
            consumed = 0;
        } else {
            consumed = super.scrollVerticallyBy(dy, recycler, state);
        }

        if (scrollListener != null) {
            // A nonzero remainder means the list hit an edge, positive meaning past the end. The
            // cast requires the listener to be a ComicListView, since ScrollListener declares no
            // methods.
            if (dy - consumed != 0) {
                ((ComicListView) scrollListener).onEdgeChecked(dy - consumed);
            }
        }

        return consumed;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // Recomputed on each call, so a changed millisPerInch takes effect; the single scroller
        // instance is reused.
        msPerPixel = millisPerInch / densityDpi;
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // IndexOutOfBoundsException thrown while laying out children is ignored.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
        }
    }

    public ComicLinearLayoutManager(Context context) {
        super(context, VERTICAL, false);
        setupResources(context);
    }

    public class ComicSmoothScroller extends LinearSmoothScroller {
        public ComicSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            return ComicLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        public void onTargetFound(View targetView, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
            final int dx = calculateDxToMakeVisible(targetView, getHorizontalSnapPreference());
            final int dy = calculateDyToMakeVisible(targetView, getVerticalSnapPreference());
            // Duration uses the straight-line distance: dx 0 and dy 960 at 3.125 ms per pixel give
            // ceil(3000) = 3000 ms, run at constant speed by the linear interpolator. A zero time
            // leaves the action unchanged.
            final int distance = (int) Math.sqrt(dy * dy + dx * dx);
            final int time = calculateTimeForScrolling(distance);

            if (time > 0) {
                action.update(-dx, -dy, time, new LinearInterpolator());
            }
        }

        @Override
        public int calculateTimeForScrolling(int dx) {
            return (int) Math.ceil(Math.abs(dx) * msPerPixel);
        }
    }
}
