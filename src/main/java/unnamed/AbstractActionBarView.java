/*
 * Base ViewGroup for an action-bar-style bar that sizes children, places them and fades itself in
 * or out. measureView gives a child no more than the width still free and returns what is left;
 * positionView places the child vertically centred in contentHeight and returns how far to advance
 * x. animateVisibility fades alpha while one reused VisibilityListener shows the view when a fade
 * starts and applies the requested visibility when it ends, unless the fade was canceled. A
 * configuration change reloads contentHeight and recomputes the presenter's item count. Hover and
 * touch events are always reported as handled.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.R;
import androidx.appcompat.widget.ActionBarContextView;
import androidx.appcompat.widget.ActionMenuView;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

public abstract class AbstractActionBarView extends ViewGroup {

   /**
    * Shared by every fade started here, so its targetVisibility and canceled flag only ever
    * describe the most recent animation.
    */
   public final AbstractActionBarView.VisibilityListener listener = new AbstractActionBarView.VisibilityListener();
   /**
    * Set when a fade starts and cleared when a fade ends without being canceled; it is canceled
    * before a new fade or a real visibility change.
    */
   public ViewPropertyAnimatorCompat currentAnimator;
   public ActionMenuView menuView;
   public ActionMenuPresenter menuPresenter;
   public int contentHeight;
   /**
    * Context themed with actionBarPopupTheme when the current theme defines one, otherwise the
    * view's own context.
    */
   public final Context popupContext;
   public boolean hoverHandled;
   public boolean touchHandled;

   public AbstractActionBarView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public AbstractActionBarView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      TypedValue value = new TypedValue();
      // A resourceId of 0 means the attribute names no theme resource, so the plain context is
      // kept.
      if(context.getTheme().resolveAttribute(R.attr.actionBarPopupTheme, value, true) && value.resourceId != 0) {
         this.popupContext = new ContextThemeWrapper(context, value.resourceId);
      } else {
         this.popupContext = context;
      }

   }

   /**
    * Returns the width still free after the child and spacing, never below zero. Example: 300
    * available, child measured at 120, spacing 8 gives 172; a child measured at 320 gives 0.
    */
   public int measureView(View view, int availableWidth, int heightSpec, int spacing) {
      // -2147483648 is MeasureSpec.AT_MOST, so the child may be narrower than availableWidth but
      // not wider.
      view.measure(MeasureSpec.makeMeasureSpec(availableWidth, -2147483648), heightSpec);
      return Math.max(0, availableWidth - view.getMeasuredWidth() - spacing);
   }

   /**
    * Expects an already measured view. Example: contentHeight 56, child height 40 and y 0 put the
    * child at y 8; with reverse the child's right edge sits at x and the result is -width, so a
    * caller adding it walks leftward.
    */
   public int positionView(View view, int x, int y, int contentHeight, boolean reverse) {
      int width = view.getMeasuredWidth();
      int height = view.getMeasuredHeight();
      y += (contentHeight - height) / 2;
      if(reverse) {
         view.layout(x - width, y, x, y + height);
      } else {
         view.layout(x, y, x + width, y + height);
      }

      return reverse?-width:width;
   }

   /**
    * Visibility 0 is View.VISIBLE and fades alpha to 1; any other value fades to 0. In both cases
    * the view itself changes visibility only in the listener. The animator is returned so the
    * caller can adjust it further.
    */
   public ViewPropertyAnimatorCompat animateVisibility(int visibility, long duration) {
      if(this.currentAnimator != null) {
         // Canceling fires onAnimationCancel on the shared listener, so the old fade's end
         // callback does not apply a stale visibility.
         this.currentAnimator.cancel();
      }

      ViewPropertyAnimatorCompat animator;
      VisibilityListener visibilityListener;
      if(visibility == 0) {
         if(this.getVisibility() != 0) {
            // Makes the fade-in start from fully transparent rather than from whatever alpha the
            // hidden bar last had.
            this.setAlpha(0.0F);
         }

         animator = ViewCompat.animate(this);
         animator.alpha(1.0F);
         animator.setDuration(duration);
         visibilityListener = this.listener;
         this.currentAnimator = animator;
         visibilityListener.targetVisibility = visibility;
         // The listener is attached only while the animated view still exists.
         animator.setListener(visibilityListener);
      } else {
         animator = ViewCompat.animate(this);
         animator.alpha(0.0F);
         animator.setDuration(duration);
         visibilityListener = this.listener;
         this.currentAnimator = animator;
         visibilityListener.targetVisibility = visibility;
         animator.setListener(visibilityListener);
      }

      return animator;
   }

   @Override
   public void onConfigurationChanged(Configuration newConfig) {
      super.onConfigurationChanged(newConfig);

      // Resources depend on configuration, so the bar height is read again here; a missing height
      // attribute gives 0.
      TypedArray array = this.getContext().obtainStyledAttributes((AttributeSet)null, R.styleable.ActionBar, R.attr.actionBarStyle, 0);
      this.contentHeight = array.getLayoutDimension(R.styleable.ActionBar_height, 0);
      array.recycle();
      ActionMenuPresenter presenter = this.menuPresenter;
      if(presenter != null) {
         // Pick how many action buttons fit on the current screen size
         Configuration presenterConfig = presenter.d.getResources().getConfiguration();
         int screenWidthDp = presenterConfig.screenWidthDp;
         int screenHeightDp = presenterConfig.screenHeightDp;
         // Nested dp thresholds: screens failing the outer test get 5, those failing the inner
         // test 4, the rest 3 when at least 360 dp wide, else 2. Example: a 411 x 731 dp screen
         // with smallest width 411 passes the outer test and the inner one (411 < 500, 411 <= 640,
         // 411 <= 480) and, being at least 360 wide, gets 3; a screen with smallest width 800 gets
         // 5.
         presenter.q = presenterConfig.smallestScreenWidthDp <= 600 && screenWidthDp <= 600
                 && (screenWidthDp <= 960 || screenHeightDp <= 720)
                 && (screenWidthDp <= 720 || screenHeightDp <= 960)
                 ? screenWidthDp < 500 && (screenWidthDp <= 640 || screenHeightDp <= 480)
                 && (screenWidthDp <= 480 || screenHeightDp <= 640) ? screenWidthDp >= 360 ? 3 : 2 : 4 : 5;
         PresenterMenu menu = presenter.e;
         if(menu != null) {
            menu.notifyItemsChanged(true);
         }
      }

   }

   @Override
   public boolean onHoverEvent(MotionEvent event) {
      int action = event.getActionMasked();
      // 9 is ACTION_HOVER_ENTER: a new hover sequence gives the base handler another chance.
      if(action == 9) {
         this.hoverHandled = false;
      }

      if(!this.hoverHandled) {
         boolean handled = super.onHoverEvent(event);
         // If the base view ignores the enter event, the rest of that hover sequence skips it as
         // well.
         if(action == 9 && !handled) {
            this.hoverHandled = true;
         }
      }

      // 10 is ACTION_HOVER_EXIT and 3 is ACTION_CANCEL; either one ends the sequence.
      if(action == 10 || action == 3) {
         this.hoverHandled = false;
      }

      return true;
   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {
      // Same scheme as onHoverEvent, with 0 (ACTION_DOWN) starting a gesture and 1 (ACTION_UP) or
      // 3 (ACTION_CANCEL) ending it; returning true keeps touches on the bar.
      int action = event.getActionMasked();
      if(action == 0) {
         this.touchHandled = false;
      }

      if(!this.touchHandled) {
         boolean handled = super.onTouchEvent(event);
         if(action == 0 && !handled) {
            this.touchHandled = true;
         }
      }

      if(action == 1 || action == 3) {
         this.touchHandled = false;
      }

      return true;
   }

   @Override
   public void setVisibility(int visibility) {
      // Only a real change cancels the running fade, so setting the current visibility again
      // leaves the animation running.
      if(visibility != this.getVisibility()) {
         if(this.currentAnimator != null) {
            this.currentAnimator.cancel();
         }

         super.setVisibility(visibility);
      }

   }

   /**
    * Calls super.setVisibility directly, bypassing the override in this class, so applying a
    * visibility does not cancel the animator that is reporting.
    */
   public class VisibilityListener implements ViewPropertyAnimatorListener {

      public int targetVisibility;
      public boolean canceled = false;

      @Override
      public void onAnimationCancel(View view) {
         this.canceled = true;
      }

      @Override
      public void onAnimationEnd(View view) {
         if(!this.canceled) {
            AbstractActionBarView.this.currentAnimator = null;
            // Example: after an uncanceled fade-out requested with GONE, the view becomes GONE
            // here.
            AbstractActionBarView.super.setVisibility(this.targetVisibility);
         }

      }

      @Override
      public void onAnimationStart(View view) {
         // Keeps the view visible for the whole fade, fade-outs included, and resets canceled
         // because the same listener object serves every fade.
         AbstractActionBarView.super.setVisibility(View.VISIBLE);
         this.canceled = false;
      }
   }
}
