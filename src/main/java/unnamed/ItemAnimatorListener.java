/*
 * Ends a RecyclerView item's removal animation on behalf of RecyclerAdapter. On end, it unhooks
 * itself from the animator and sets the view back to full alpha so the view does not stay faded.
 * It then reports the removal as finished and drops the holder from removeAnimations. That removal
 * happens before dispatchFinishedWhenDone runs, so the adapter's check no longer counts this
 * holder as pending.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

public class ItemAnimatorListener extends AnimatorListenerAdapter {
    public final View view;
    public final RecyclerView.ViewHolder holder;
    public final ViewPropertyAnimator animator;
    public final RecyclerAdapter adapter;

    public ItemAnimatorListener(RecyclerAdapter recyclerAdapter, RecyclerView.ViewHolder viewHolder, ViewPropertyAnimator viewPropertyAnimator, View view) {
        this.adapter = recyclerAdapter;
        this.holder = viewHolder;
        this.animator = viewPropertyAnimator;
        this.view = view;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        // Clearing the listener stops this animator from calling back here if the animator is
        // reused.
        this.animator.setListener(null);
        this.view.setAlpha(1.0f);
        this.adapter.dispatchRemoveFinished(this.holder);
        this.adapter.removeAnimations.remove(this.holder);
        this.adapter.dispatchFinishedWhenDone();
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        Objects.requireNonNull(this.adapter);
    }
}
