package com.google.android.material.bottomnavigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.TooltipCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.PointerIconCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.R;

import unnamed.MenuView;

/**
 * One item of a bottom navigation bar. It swaps and scales a small and a large label according to
 * the checked state, the mode h_2 and the shifting flag i.
 */
public class BottomNavigationItemView extends FrameLayout implements MenuView.ItemView {

  /**
   * Merged into the drawable state only when the bound item is both checkable and checked.
   */
  public static final int[] c = {android.R.attr.state_checked};

  // Default top margin of the icon.
  public final int d;
  // Icon view.
  public ImageView j;
  // Label shown when the item is checked.
  public final TextView l;
  // Label shown when the item is not checked.
  public final TextView k;
  // Label visibility mode.
  public int h_2;

  // Bound menu item.
  public MenuItemImpl m;
  // Icon tint.
  public ColorStateList n;
  // Whether the item is in shifting mode.
  public boolean i;

  // Difference between the small and the large label text size.
  public float e;

  // Scale that brings the small label up to the large label size.
  public float f;

  // Scale that brings the large label down to the small label size.
  public float g;

  public BottomNavigationItemView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public BottomNavigationItemView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    Resources res = getResources();

    LayoutInflater.from(context)
        .inflate(R.layout.design_bottom_navigation_item, this, /* attachToRoot= */ true);
    setBackgroundResource(R.drawable.design_bottom_navigation_item_background);
    d = res.getDimensionPixelSize(R.dimen.design_bottom_navigation_margin);
    j = findViewById(R.id.icon);
    k = findViewById(R.id.smallLabel);
    l = findViewById(R.id.largeLabel);
    // The labels are hidden from accessibility, so the item itself carries the description set in
    // initialize.
    k.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
    l.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
    setFocusable(true);
    // This must come after k and l are found, because it reads their text sizes.
    a(k.getTextSize(), l.getTextSize());
  }

  @Override
  public void initialize(MenuItemImpl itemData, int menuType) {
    this.m = itemData;

    itemData.isCheckable();
    b();

    c(itemData.isChecked());

    setEnabled(itemData.isEnabled());
    e(itemData.getIcon());

    CharSequence title = itemData.getTitle();
    k.setText(title);
    l.setText(title);
    // The title is used as the description only when the item has none; a non-empty one replaces
    // it below.
    if (this.m == null || TextUtils.isEmpty(this.m.getContentDescription())) {
      setContentDescription(title);
    }

    setId(itemData.getItemId());
    if (!TextUtils.isEmpty(itemData.getContentDescription())) {
      setContentDescription(itemData.getContentDescription());
    }

    TooltipCompat.setTooltipText(this, itemData.getTooltipText());

    setVisibility(itemData.isVisible() ? VISIBLE : GONE);
  }

  @Override
  public MenuItemImpl getItemData() {
    return m;
  }

  public void e(Drawable icon) {
    if (icon != null) {
      // The icon is copied from its constant state and mutated, so tinting it does not change
      // other users of the same drawable.
      Drawable.ConstantState state = icon.getConstantState();
      if (state != null) {
        icon = state.newDrawable();
      }

      icon = DrawableCompat.wrap(icon).mutate();
      icon.setTintList(n);
    }
    // A null icon clears the image.
    j.setImageDrawable(icon);
  }

  public void i(boolean shifting) {
    // An unchanged flag skips the relayout.
    if (i != shifting) {
      i = shifting;
      final MenuItemImpl currItemData = m;
      if (currItemData != null) {
        // Calling this method will update the shifting mode.
        c(currItemData.isChecked());
      }
    }
  }

  public void h(int mode) {
    if (h_2 != mode) {
      h_2 = mode;
      final MenuItemImpl currItemData = m;
      if (currItemData != null) {
        // Calling this method will update the label visibility mode.
        c(currItemData.isChecked());
      }
    }
  }

  @Override
  public int[] onCreateDrawableState(final int extraSpace) {
    // One extra slot is reserved for state_checked, which may be merged in below.
    final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
    final MenuItemImpl itemDataTmp = m;
    if (itemDataTmp != null && itemDataTmp.isCheckable() && itemDataTmp.isChecked()) {
      mergeDrawableStates(drawableState, c);
    }
    return drawableState;
  }

  /**
   * Sets the colors used for the different states (normal, selected, pressed, etc.) of the menu
   * item text.
   */
  public void j(final ColorStateList color) {
    if (color != null) {
      k.setTextColor(color);
      l.setTextColor(color);
    }
  }

  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    k.setEnabled(enabled);
    l.setEnabled(enabled);
    j.setEnabled(enabled);

    if (enabled) {
      // 1002: hand pointer
      ViewCompat.setPointerIcon(this, PointerIconCompat.getSystemIcon(getContext(), 1002));
    } else {
      ViewCompat.setPointerIcon(this, null);
    }
  }

  public void g(int background) {
    Drawable backgroundDrawable;
    // 0 removes the background instead of looking up a resource.
    if (background == 0) {
      backgroundDrawable = null;
    } else {
      Context context = getContext();
      backgroundDrawable = context.getDrawable(background);
    }
    setBackground(backgroundDrawable);
  }

  /**
   * Updates the visibility and margins of the labels based on the item checked state and current
   * label visibility mode.
   */
  public void c(final boolean checked) {
    // The pivot sits at the horizontal centre and the text baseline, so scaling keeps the labels
    // centred on their baseline.
    l.setPivotX(l.getWidth() / 2);
    l.setPivotY(l.getBaseline());
    k.setPivotX(k.getWidth() / 2);
    k.setPivotY(k.getBaseline());

    // Mode -1 follows the shifting flag, 0 shows only the checked label, 1 always shows a label,
    // 2 shows the icon only; other values leave the layout as it is.
    switch (h_2) {
      case -1:
        if (i) {
          if (checked) {
            // Layout with icon on top for the selected tab.
            k(j, d, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            l(l, 1f, 1f, VISIBLE);
          } else {
            // Layout with icon only, centered vertically for unselected tabs.
            k(j, d, Gravity.CENTER);
            l(l, 0.5f, 0.5f, INVISIBLE);
          }
          k.setVisibility(INVISIBLE);
        } else {
          if (checked) {
            // Layout with icon on top, label visible and scaled to normal for the selected tab.
            k(j, (int) (d + e), Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            l(l, 1f, 1f, VISIBLE);
            l(k, f, f, INVISIBLE);
          } else {
            // Layout with icon on top, label invisible and scaled small for unselected tabs.
            k(j, d, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            l(l, g, g, INVISIBLE);
            l(k, 1f, 1f, VISIBLE);
          }
        }
        break;
      case 0:
        if (checked) {
          // Layout with icon on top, label visible and scaled to normal.
          k(j, d, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
          l(l, 1f, 1f, VISIBLE);
        } else {
          // Layout with icon only, centered, label invisible and scaled small.
          k(j, d, Gravity.CENTER);
          l(l, 0.5f, 0.5f, INVISIBLE);
        }
        k.setVisibility(INVISIBLE);
        break;
      case 2:
        // Layout with icon only, centered.
        k(j, d, Gravity.CENTER);
        l.setVisibility(GONE);
        k.setVisibility(GONE);
        break;
      case 1:
        if (checked) {
          // Layout with icon on top, label visible and scaled to normal.
          k(j, (int) (d + e), Gravity.CENTER_HORIZONTAL | Gravity.TOP);
          l(l, 1f, 1f, VISIBLE);
          l(k, f, f, INVISIBLE);
        } else {
          // Layout with icon on top, label invisible and scaled small.
          k(j, d, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
          l(l, g, g, INVISIBLE);
          l(k, 1f, 1f, VISIBLE);
        }
        break;
    }

    // Set item state
    refreshDrawableState();

    // Force an update to the icon so that it uses the correct color.
    setSelected(checked);
  }

  /** Set the layout params for a view and apply them. */
  public final void k(final View view, final int topMargin, final int gravity) {
    // The view's params must be FrameLayout.LayoutParams, or this cast throws.
    final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
    params.topMargin = topMargin;
    params.gravity = gravity;
    view.setLayoutParams(params);
  }

  /** Set the scale and visibility for a view and apply them. */
  public final void l(
      final View view, final float scaleX, final float scaleY, final int visibility) {
    view.setScaleX(scaleX);
    view.setScaleY(scaleY);
    view.setVisibility(visibility);
  }

  public final void a(final float smallLabelSize, final float largeLabelSize) {
    // Example: small 12 px and large 14 px give e = -2, f = 14/12 ≈ 1.167 and g = 12/14 ≈ 0.857.
    e = smallLabelSize - largeLabelSize;
    // A small size of 0 makes f infinite, and a large size of 0 makes g infinite.
    f = largeLabelSize * 1.0f / smallLabelSize;
    g = smallLabelSize * 1.0f / largeLabelSize;
  }

  public void b() {
    refreshDrawableState();
  }

}
