// Stands in for the animator listener of androidx.swiperefreshlayout's CircularProgressDrawable, split out by the
// app's shrinker, as MaterialProgressDrawable (its renamed copy) installs it: each repeat completes the cycle, keeps
// the angles, moves to the next color and, after a finishing pass, restarts the normal cycle.
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class RingAnimatorListener extends AnimatorListenerAdapter {
    private final MaterialProgressDrawable drawable;
    private final MaterialProgressDrawable.Ring ring;

    public RingAnimatorListener(MaterialProgressDrawable drawable, MaterialProgressDrawable.Ring ring) {
        this.drawable = drawable;
        this.ring = ring;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        drawable.updateRing(1f, ring, true);
        ring.startTrim = ring.startAngle;
        ring.endTrim = ring.endAngle;
        ring.rotation = ring.rotationAngle;
        ring.setColorIndex((ring.colorIndex + 1) % ring.colors.length);
        if (drawable.finishing) {
            drawable.finishing = false;
            animator.cancel();
            animator.setDuration(1332L);
            animator.start();
            ring.setShowArrow(false);
        } else {
            drawable.rotationCount = drawable.rotationCount + 1f;
        }
    }
}
