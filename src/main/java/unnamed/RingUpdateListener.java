// Stands in for the animator update listener of androidx.swiperefreshlayout's CircularProgressDrawable, split out by
// the app's shrinker, as MaterialProgressDrawable (its renamed copy) installs it: each frame updates the ring.
package unnamed;

import android.animation.ValueAnimator;

public final class RingUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final MaterialProgressDrawable drawable;
    private final MaterialProgressDrawable.Ring ring;

    public RingUpdateListener(MaterialProgressDrawable drawable, MaterialProgressDrawable.Ring ring) {
        this.drawable = drawable;
        this.ring = ring;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        drawable.updateRing((Float) animation.getAnimatedValue(), ring, false);
        drawable.invalidateSelf();
    }
}
