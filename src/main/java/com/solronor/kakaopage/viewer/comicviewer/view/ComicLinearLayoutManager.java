package com.solronor.kakaopage.viewer.comicviewer.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.LinearScroller;

public class ComicLinearLayoutManager extends LinearLayoutManager {
    public int densityDpi;
    public ScrollListener scrollListener;
    public float millisPerInch = 1500F;
    public float msPerPixel = 0f;
    public ComicSmoothScroller smoothScroller;

    public interface ScrollListener {

    }

    public ComicLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setupResources(context);
    }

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
    public int M0(int dy, RecyclerView.p recycler, RecyclerView.t state) {
        int consumed = 0;
        if (this.r == HORIZONTAL) {
            consumed = 0;
        } else {
            consumed = y1(dy, recycler, state);
        }

        if (scrollListener != null) {
            if (dy - consumed != 0) {
                ((ComicListView) scrollListener).onEdgeChecked(dy - consumed);
            }
        }

        return consumed;
    }

    @Override
    public void V0(RecyclerView recyclerView, RecyclerView.t state, int position) {
        msPerPixel = millisPerInch / densityDpi;
        smoothScroller.a = position;
        W0(smoothScroller);
    }

    @Override
    public void t0(RecyclerView.p recycler, RecyclerView.t state) {
        // IndexOutOfBoundsException thrown while laying out children is ignored.
        try {
            super.t0(recycler, state);
        } catch (IndexOutOfBoundsException e) {
        }
    }

    public ComicLinearLayoutManager(Context context) {
        super(VERTICAL, false);
        setupResources(context);
    }

    public class ComicSmoothScroller extends LinearScroller {
        public ComicSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public PointF a(int targetPosition) {
            return ComicLinearLayoutManager.this.a(targetPosition);
        }

        @Override
        public void c(View targetView, RecyclerView.t state, RecyclerView.s.a action) {
            final int dx = calculateDxToMakeVisible(targetView, getHorizontalSnapPreference());
            final int dy = calculateDyToMakeVisible(targetView, getVerticalSnapPreference());
            final int distance = (int) Math.sqrt(dy * dy + dx * dx);
            final int time = calculateTimeForScrolling(distance);

            if (time > 0) {
                action.b(-dx, -dy, time, new LinearInterpolator());
            }
        }

        @Override
        public int calculateTimeForScrolling(int dx) {
            return (int) Math.ceil(Math.abs(dx) * msPerPixel);
        }
    }
}
