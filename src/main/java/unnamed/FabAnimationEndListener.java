/*
 * When the animation ends, sets the host's circular reveal radius to Float.MAX_VALUE and hands the
 * modified RevealInfo back through setRevealInfo. The behavior argument is not stored.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.circularreveal.CircularRevealWidget;
import com.google.android.material.transformation.FabTransformationBehavior;

public class FabAnimationEndListener extends AnimatorListenerAdapter {

    public final CircularRevealWidget host;


    public FabAnimationEndListener(FabTransformationBehavior behavior, CircularRevealWidget host) {
        this.host = host;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        CircularRevealWidget.RevealInfo info = this.host.getRevealInfo();
        info.radius = Float.MAX_VALUE;
        this.host.setRevealInfo(info);
    }
}
