/*
 * Computes a start delay for each view in a visibility transition, in proportion to the view's
 * distance from the epicenter measured toward the gravity side of the scene root. The distance is
 * divided by the root's width or height and scaled by a third of the transition duration;
 * disappearing views get a negative sign.
 */
package unnamed;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.transition.Transition;
import androidx.transition.TransitionValues;
import androidx.transition.VisibilityPropagation;

/**
 * Delays each view by its distance from the epicenter, measured towards the side given by
 * {@link #gravity}.
 */
public class GravityVisibilityTransition extends VisibilityPropagation {

  /**
   * Side of the scene root that the distance is measured towards
   */
  public int gravity = Gravity.BOTTOM;

  @Override
  public long getStartDelay(ViewGroup sceneRoot,
      Transition transition,
      TransitionValues startValues,
      TransitionValues endValues) {
    // With no view values at all there is no delay.
    if (startValues == null && endValues == null) {
      return 0;
    }
    Rect epicenter = transition.getEpicenter();
    int mode = 1;
    TransitionValues values = endValues;
    // Disappearing or already visible views use their start position and mode -1, which makes the
    // returned delay negative.
    if (endValues == null || getViewVisibility(startValues) == View.VISIBLE) {
      mode = -1;
      values = startValues;
    }
    int endX = getViewX(values);
    int endY = getViewY(values);

    int[] loc = new int[2];
    sceneRoot.getLocationOnScreen(loc);
    // Root bounds are in screen coordinates and include the root's current translation, matching
    // getViewX and getViewY.
    int left = loc[0] + Math.round(sceneRoot.getTranslationX());
    int top = loc[1] + Math.round(sceneRoot.getTranslationY());
    int right = left + sceneRoot.getWidth();
    int bottom = top + sceneRoot.getHeight();
    int epicenterX;
    int epicenterY;
    // Without an epicenter, the root's center is used.
    if (epicenter != null) {
      epicenterX = epicenter.centerX();
      epicenterY = epicenter.centerY();
    } else {
      epicenterX = (left + right) / 2;
      epicenterY = (top + bottom) / 2;
    }
    float distance = 0; // pixels to travel towards the gravity side
    int gravity = this.gravity;
    // START and END become LEFT or RIGHT by layout direction, e.g. START under RTL becomes RIGHT.
    if (gravity == Gravity.START) {
      gravity = sceneRoot.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL
          ? Gravity.RIGHT : Gravity.LEFT;
    } else if (gravity == Gravity.END) {
      gravity = sceneRoot.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL
          ? Gravity.LEFT : Gravity.RIGHT;
    }

    // Distance adds the offset across the gravity axis to the distance from the edge opposite the
    // gravity side. Any other gravity leaves it 0, and so no delay.
    switch (gravity) {
      case Gravity.LEFT:
        distance = Math.abs(epicenterY - endY) + (right - endX);
        break;
      case Gravity.RIGHT:
        distance = Math.abs(epicenterY - endY) + (endX - left);
        break;
      case Gravity.TOP:
        distance = Math.abs(epicenterX - endX) + (bottom - endY);
        break;
      case Gravity.BOTTOM:
        distance = endY - top + Math.abs(epicenterX - endX);
        break;
    }

    // Uses the unresolved gravity, so START and END still pick the width.
    int viewSize = (this.gravity == Gravity.LEFT || this.gravity == Gravity.RIGHT
        || this.gravity == Gravity.START || this.gravity == Gravity.END
        ? sceneRoot.getWidth()
        : sceneRoot.getHeight());
    // Example: with BOTTOM gravity, root top at 0 and height 1000, a view centered on the
    // epicenter x at y 500 has distance 500 and fraction 0.5. With duration 300 the delay is
    // round(300 × 1 / 3 × 0.5) = 50.
    float fraction = distance / viewSize;
    long duration = transition.getDuration();
    // A negative duration means none was set, so 300 is used.
    if (duration < 0) {
      duration = 300;
    }
    return Math.round(duration * mode / 3.0f * fraction);
  }
}
