/*
 * Animator listener that ends the given Transition through TransitionEnd when an animation
 * finishes. It then removes itself from that animator, so it fires only once per animator.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.transition.Transition;
import androidx.transition.TransitionEnd;

public class TransitionEndListener extends AnimatorListenerAdapter
{
    
    public final Transition transition;
    
    public TransitionEndListener(Transition transition)
    {
        this.transition = transition;
    }
    
    @Override
    public void onAnimationEnd(Animator animator)
    {
        TransitionEnd.end(transition);
        animator.removeListener(this);
    }
    
}
