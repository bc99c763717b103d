/*
 * Provides a vertical list that can be pinch-zoomed between 1x and 2x and panned sideways while
 * zoomed. ScaleListener updates zoomScale and translateX, and onTouchEvent adds one-finger
 * horizontal drags to translateX. dispatchDraw clamps translateX, then draws the children through
 * a translated and scaled canvas. dispatchTouchEvent maps touches back into unscaled coordinates,
 * but only when isZoomEnabled is true, and here it returns false. A double tap posts ZoomAnimator
 * to step back to 1x, and SpacingDecoration sets the gaps below items from zoomScale,
 * bottomSpacing and viewHeight.
 */
package com.solronor.kakaopage.viewer.comicviewer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ZoomableListView extends RecyclerView {
	public LinearLayoutManager layoutManager;
	public ScaleGestureDetector scaleDetector;
	public GestureDetector gestureDetector;

	public int activePointerId = -1;
	public float lastTouchX;
	public float translateX;

	public int viewWidth;
	public int viewHeight;

	public float zoomScale = 1.f;

	public int lastItemPosition = 0;
	public int bottomSpacing = 0;

	public ZoomableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	public ZoomableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}

	public final void initialize(Context context) {
		gestureDetector = new GestureDetector(context, new DoubleTapListener());
		scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
		layoutManager = createLayoutManager(context);
		setLayoutManager(layoutManager);
		addItemDecoration(new SpacingDecoration());
	}

	public LinearLayoutManager createLayoutManager(Context context) {
		return new LinearLayoutManager(context, VERTICAL, false);
	}

	public boolean isZoomEnabled() {
		return false;
	}

	public class DoubleTapListener extends
			GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDoubleTap(MotionEvent event) {
			// Animates only when zoomed; since the start is above 1, ZoomAnimator takes its
			// shrinking branch with a target translateX of 0.
			if (zoomScale != 1 && 1.f != zoomScale) {
				post(new ZoomAnimator(zoomScale, 1.f, 0));
			}
			return true;
		}
	}

	public class ScaleListener extends
			ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
			// Holds the factor of this gesture step, not the previous zoom.
			float prevScale = scaleGestureDetector.getScaleFactor();
			zoomScale *= scaleGestureDetector.getScaleFactor();
			// Keeps zoom within 1..2, so 1.8 times 1.2 gives 2.16, which is cut to 2.
			zoomScale = Math.max(1.f, Math.min(zoomScale, 2.f));
			if (zoomScale < 2.f) {
				float focusX = scaleGestureDetector.getFocusX() - translateX;
				// Shifts by focusX*(factor-1) to keep the focus point under the fingers; with
				// translateX 0, focus 300 and factor 1.1, translateX becomes -30.
				translateX -= (prevScale * focusX - focusX);
			}
			invalidate();
			return true;
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Records the last index once, on the first measure that finds a non-empty adapter, and
		// keeps it afterwards.
		if (lastItemPosition == 0 && getAdapter() != null
				&& getAdapter().getItemCount() > 0) {
			lastItemPosition = getAdapter().getItemCount() - 1;
		}
		// Caches the size for the pan clamp in dispatchDraw and the last-item gap in
		// SpacingDecoration.
		viewWidth = getMeasuredWidth();
		viewHeight = getMeasuredHeight();
	}

	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (bottomSpacing > 0) {
			invalidateItemDecorations();
		}
	}

	@Override
	public void dispatchDraw(Canvas canvas) {
		if (zoomScale == 1 && !scaleDetector.isInProgress()) {
			translateX = 0;
			super.dispatchDraw(canvas);
		} else {
			// The most negative shift that still keeps the right edge of the scaled content on
			// screen; width 1000 at 1.5x gives -500, so translateX stays within -500..0.
			int maxTx = (int) ((1 - zoomScale) * viewWidth);
			if (translateX > 0)
				translateX = 0;
			if (translateX < maxTx)
				translateX = maxTx;

			// Translating before scaling keeps translateX in screen pixels, matching the
			// screen-space finger deltas added in onTouchEvent.
			canvas.translate(translateX, 0);
			canvas.scale(zoomScale, zoomScale);
			super.dispatchDraw(canvas);

			// Redraws on every frame while zoomed, and refreshes decorations so the last-item gap
			// follows zoomScale.
			invalidate();
			invalidateItemDecorations();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (!isZoomEnabled()) {
			return super.dispatchTouchEvent(ev);
		}
		int action = ev.getAction() & MotionEvent.ACTION_MASK;
		if (action == MotionEvent.ACTION_DOWN
				|| action == MotionEvent.ACTION_UP
				|| action == MotionEvent.ACTION_MOVE
				|| action == MotionEvent.ACTION_POINTER_DOWN
				|| action == MotionEvent.ACTION_POINTER_UP) {
			// Inverts translate-then-scale: x' = (x - translateX) / zoomScale, and y is only
			// divided because no vertical shift is applied.
			ev.setLocation((ev.getX() - translateX) / zoomScale,
					(ev.getY()) / zoomScale);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Exceptions from the scale detector are swallowed and the event is consumed, which skips
		// panning for that event.
		try {
			scaleDetector.onTouchEvent(ev);
		} catch (ArrayIndexOutOfBoundsException e) {
			return true;
		} catch (IllegalArgumentException e) {
			return true;
		}
		gestureDetector.onTouchEvent(ev);

		super.onTouchEvent(ev);
		final int action = ev.getAction() & MotionEvent.ACTION_MASK;
		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			lastTouchX = ev.getX();
			activePointerId = ev.getPointerId(0);
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			int pointerIndex = ev.findPointerIndex(activePointerId);
			if (pointerIndex == -1)
				break;

			float x = ev.getX(pointerIndex);

			// Pan is ignored during a pinch, but lastTouchX still moves so the next drag starts
			// from the current finger.
			if (!scaleDetector.isInProgress()) {
				float dx = x - lastTouchX;
				translateX += dx;
			}

			lastTouchX = x;
			break;
		}

		case MotionEvent.ACTION_CANCEL:
			activePointerId = -1;
			break;

		case MotionEvent.ACTION_POINTER_DOWN:
			break;

		case MotionEvent.ACTION_POINTER_UP:
			final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
			final int pointerId = ev.getPointerId(pointerIndex);
			if (pointerId == activePointerId) {
				// When the tracked finger lifts, tracking moves to the other pointer, so the pan
				// continues without a jump.
				final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
				lastTouchX = ev.getX(newPointerIndex);
				activePointerId = ev.getPointerId(newPointerIndex);
			}
			break;
		case MotionEvent.ACTION_UP:
			activePointerId = -1;
			break;
		}
		return true;
	}

	public class SpacingDecoration extends RecyclerView.ItemDecoration {
		@Override
		public void getItemOffsets(Rect outRect, View view,
				RecyclerView parent, RecyclerView.State state) {
			RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
			int itemPos = -1;
			if (null != holder) {
				itemPos = holder.getLayoutPosition();
			}
			// A missing holder gives -1, which also matches this branch when the state reports
			// zero items.
			if (itemPos == state.getItemCount() - 1) {
				// Last item: extra bottom space that grows with the zoom level
				if (zoomScale == 1.f) {
					outRect.setEmpty();
				} else {
					// Takes log2(zoom), so at 2x with height 1000 the bottom is 1*1000/2 = 500
					// unscaled pixels, which the canvas scale draws as 1000.
					double extH = Math.log(zoomScale) / LN_2;
					outRect.bottom = (int) (viewHeight * extH / zoomScale);
				}
			} else {
				if (zoomScale == 1.f) {
					outRect.bottom = bottomSpacing;
				} else {
					// The canvas scale already enlarges the spacing, so gaps keep their proportion.
					outRect.bottom = bottomSpacing;

				}
			}
		}
	}

	/**
	 * Used to turn a natural log into a base-2 log.
	 */
	public static final double LN_2 = Math.log(2);

	/**
	 * Moves zoomScale and translateX a tenth of the way per frame, reposting itself until the
	 * scale reaches its target; for 2 to 1, scaleInc is -0.1.
	 */
	public class ZoomAnimator implements Runnable {
		public float startScale;
		public float targetScale;
		public float scaleInc;

		public float targetTx;
		public float txInc;

		public ZoomAnimator(float startScale, float targetScale, float targetTx) {
			this.startScale = startScale;
			this.targetScale = targetScale;
			scaleInc = (targetScale - startScale) / 10;

			this.targetTx = targetTx;
			txInc = targetTx / 10;
		}

		@Override
		public void run() {
			if (startScale < targetScale) {
				if (zoomScale < targetScale) {
					zoomScale += scaleInc;
					// Snapping to the target exactly makes the zoomScale == 1 test in dispatchDraw
					// pass, despite float error from repeated adds.
					if (zoomScale > targetScale) {
						zoomScale = targetScale;
					}

					translateX += txInc;
					if (translateX < targetTx)
						translateX = targetTx;
					post(this);
				}
			} else {
				if (zoomScale > targetScale) {
					zoomScale += scaleInc;
					if (zoomScale < targetScale) {
						zoomScale = targetScale;
					}

					translateX += txInc;
					if (translateX > targetTx)
						translateX = targetTx;
					post(this);
				}
			}
		}
	}
}
