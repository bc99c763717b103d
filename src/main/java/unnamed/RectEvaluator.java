/*
 * Interpolates between two Rects for property animations, moving each edge linearly by the
 * animation fraction. When a reusable Rect is supplied, every frame writes into and returns that
 * same instance instead of allocating a new one.
 */
package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.Rect;

public class RectEvaluator implements TypeEvaluator {
    public Rect reusableRect;

    public RectEvaluator() {
    }

    public RectEvaluator(Rect reusableRect) {
        this.reusableRect = reusableRect;
    }

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        Rect startRect = (Rect) startValue;
        Rect endRect = (Rect) endValue;
        // Each edge is start + (end - start) * fraction, truncated toward zero. For example, left
        // going from 10 to 20 at fraction 0.55 gives 10 + (int) 5.5 = 15.
        int left = startRect.left + (int) ((endRect.left - startRect.left) * fraction);
        int top = startRect.top + (int) ((endRect.top - startRect.top) * fraction);
        int right = startRect.right + (int) ((endRect.right - startRect.right) * fraction);
        int bottom = startRect.bottom + (int) ((endRect.bottom - startRect.bottom) * fraction);
        if (reusableRect == null) {
            return new Rect(left, top, right, bottom);
        } else {
            reusableRect.set(left, top, right, bottom);
            return reusableRect;
        }
    }
}
