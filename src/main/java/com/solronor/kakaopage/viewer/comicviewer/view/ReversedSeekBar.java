/*
 * A seek bar that, when reversed is true, flips its drawing horizontally and hands the superclass
 * mirrored touch positions, so the standard SeekBar logic runs unchanged while the bar looks and
 * responds right to left.
 */
package com.solronor.kakaopage.viewer.comicviewer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * The page seek bar. With reversed set (right-to-left comics) it is drawn and touched mirrored,
 * so progress runs from right to left.
 */
public class ReversedSeekBar extends AppCompatSeekBar {
    public boolean reversed = false;

    public ReversedSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        if (reversed) {
            // Saving and restoring the canvas keeps the flip from affecting anything drawn after
            // this view.
            canvas.save();
            // Scaling by -1 around the centre maps x to width minus x, so with a width of 200 a
            // point drawn at 50 appears at 150.
            canvas.scale(-1f, 1f, getWidth() / 2f, getHeight() / 2f);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!reversed) {
            return super.onTouchEvent(event);
        }
        // A copy is changed instead of the caller's event and recycled once the superclass has
        // used it.
        MotionEvent mirrored = MotionEvent.obtain(event);
        // This uses the same mirror as drawing, so the thumb lands under the finger: with a width
        // of 200, a touch at x 30 reaches the superclass as 170.
        mirrored.setLocation(getWidth() - event.getX(), event.getY());
        boolean handled = super.onTouchEvent(mirrored);
        mirrored.recycle();
        return handled;
    }
}
