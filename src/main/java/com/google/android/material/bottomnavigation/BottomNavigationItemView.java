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
 * the checked state, the label visibility mode and the shifting flag.
 */
public class BottomNavigationItemView extends FrameLayout implements MenuView.ItemView {

  /**
   * Merged into the drawable state only when the bound item is both checkable and checked.
   */
  public static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

  // Default top margin of the icon.
  public final int defaultMargin;
  // Icon view.
  public ImageView icon;
  // Label shown when the item is checked.
  public final TextView largeLabel;
  // Label shown when the item is not checked.
  public final TextView smallLabel;
  // Label visibility mode.
  public int labelVisibilityMode;

  // Bound menu item.
  public MenuItemImpl itemData;
  // Icon tint.
  public ColorStateList iconTint;
  // Whether the item is in shifting mode.
  public boolean isShifting;

  // Difference between the small and the large label text size.
  public float shiftAmount;

  // Scale that brings the small label up to the large label size.
  public float scaleUpFactor;

  // Scale that brings the large label down to the small label size.
  public float scaleDownFactor;

  public BottomNavigationItemView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public BottomNavigationItemView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    Resources res = getResources();

    LayoutInflater.from(context)
        .inflate(R.layout.design_bottom_navigation_item, this, /* attachToRoot= */ true);
    setBackgroundResource(R.drawable.design_bottom_navigation_item_background);
    defaultMargin = res.getDimensionPixelSize(R.dimen.design_bottom_navigation_margin);
    icon = findViewById(R.id.icon);
    smallLabel = findViewById(R.id.smallLabel);
    largeLabel = findViewById(R.id.largeLabel);
    // The labels are hidden from accessibility, so the item itself carries the description set in
    // initialize.
    smallLabel.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
    largeLabel.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
    setFocusable(true);
    // This must come after the labels are found, because it reads their text sizes.
    calculateTextScaleFactors(smallLabel.getTextSize(), largeLabel.getTextSize());
  }

  @Override
  public void initialize(MenuItemImpl itemData, int menuType) {
    this.itemData = itemData;

    itemData.isCheckable();
    refreshCheckable();

    setChecked(itemData.isChecked());

    setEnabled(itemData.isEnabled());
    setIcon(itemData.getIcon());

    CharSequence title = itemData.getTitle();
    smallLabel.setText(title);
    largeLabel.setText(title);
    // The title is used as the description only when the item has none; a non-empty one replaces
    // it below.
    if (this.itemData == null || TextUtils.isEmpty(this.itemData.getContentDescription())) {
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
    return itemData;
  }

  public void setIcon(Drawable icon) {
    if (icon != null) {
      // The icon is copied from its constant state and mutated, so tinting it does not change
      // other users of the same drawable.
      Drawable.ConstantState state = icon.getConstantState();
      if (state != null) {
        icon = state.newDrawable();
      }

      icon = DrawableCompat.wrap(icon).mutate();
      icon.setTintList(iconTint);
    }
    // A null icon clears the image.
    this.icon.setImageDrawable(icon);
  }

  public void setShifting(boolean shifting) {
    // An unchanged flag skips the relayout.
    if (isShifting != shifting) {
      isShifting = shifting;
      final MenuItemImpl currItemData = itemData;
      if (currItemData != null) {
        // Calling this method will update the shifting mode.
        setChecked(currItemData.isChecked());
      }
    }
  }

  public void setLabelVisibilityMode(int mode) {
    if (labelVisibilityMode != mode) {
      labelVisibilityMode = mode;
      final MenuItemImpl currItemData = itemData;
      if (currItemData != null) {
        // Calling this method will update the label visibility mode.
        setChecked(currItemData.isChecked());
      }
    }
  }

  @Override
  public int[] onCreateDrawableState(final int extraSpace) {
    // One extra slot is reserved for state_checked, which may be merged in below.
    final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
    final MenuItemImpl itemDataTmp = itemData;
    if (itemDataTmp != null && itemDataTmp.isCheckable() && itemDataTmp.isChecked()) {
      mergeDrawableStates(drawableState, CHECKED_STATE_SET);
    }
    return drawableState;
  }

  /**
   * Sets the colors used for the different states (normal, selected, pressed, etc.) of the menu
   * item text.
   */
  public void setTextColor(final ColorStateList color) {
    if (color != null) {
      smallLabel.setTextColor(color);
      largeLabel.setTextColor(color);
    }
  }

  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    smallLabel.setEnabled(enabled);
    largeLabel.setEnabled(enabled);
    icon.setEnabled(enabled);

    if (enabled) {
      // 1002: hand pointer
      ViewCompat.setPointerIcon(this, PointerIconCompat.getSystemIcon(getContext(), 1002));
    } else {
      ViewCompat.setPointerIcon(this, null);
    }
  }

  public void setItemBackground(int background) {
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
  public void setChecked(final boolean checked) {
    // The pivot sits at the horizontal centre and the text baseline, so scaling keeps the labels
    // centred on their baseline.
    largeLabel.setPivotX(largeLabel.getWidth() / 2);
    largeLabel.setPivotY(largeLabel.getBaseline());
    smallLabel.setPivotX(smallLabel.getWidth() / 2);
    smallLabel.setPivotY(smallLabel.getBaseline());

    // Mode -1 follows the shifting flag, 0 shows only the checked label, 1 always shows a label,
    // 2 shows the icon only; other values leave the layout as it is.
    switch (labelVisibilityMode) {
      case -1:
        if (isShifting) {
          if (checked) {
            // Layout with icon on top for the selected tab.
            setViewLayoutParams(icon, defaultMargin, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            setViewValues(largeLabel, 1f, 1f, VISIBLE);
          } else {
            // Layout with icon only, centered vertically for unselected tabs.
            setViewLayoutParams(icon, defaultMargin, Gravity.CENTER);
            setViewValues(largeLabel, 0.5f, 0.5f, INVISIBLE);
          }
          smallLabel.setVisibility(INVISIBLE);
        } else {
          if (checked) {
            // Layout with icon on top, label visible and scaled to normal for the selected tab.
            setViewLayoutParams(icon, (int) (defaultMargin + shiftAmount), Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            setViewValues(largeLabel, 1f, 1f, VISIBLE);
            setViewValues(smallLabel, scaleUpFactor, scaleUpFactor, INVISIBLE);
          } else {
            // Layout with icon on top, label invisible and scaled small for unselected tabs.
            setViewLayoutParams(icon, defaultMargin, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            setViewValues(largeLabel, scaleDownFactor, scaleDownFactor, INVISIBLE);
            setViewValues(smallLabel, 1f, 1f, VISIBLE);
          }
        }
        break;
      case 0:
        if (checked) {
          // Layout with icon on top, label visible and scaled to normal.
          setViewLayoutParams(icon, defaultMargin, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
          setViewValues(largeLabel, 1f, 1f, VISIBLE);
        } else {
          // Layout with icon only, centered, label invisible and scaled small.
          setViewLayoutParams(icon, defaultMargin, Gravity.CENTER);
          setViewValues(largeLabel, 0.5f, 0.5f, INVISIBLE);
        }
        smallLabel.setVisibility(INVISIBLE);
        break;
      case 2:
        // Layout with icon only, centered.
        setViewLayoutParams(icon, defaultMargin, Gravity.CENTER);
        largeLabel.setVisibility(GONE);
        smallLabel.setVisibility(GONE);
        break;
      case 1:
        if (checked) {
          // Layout with icon on top, label visible and scaled to normal.
          setViewLayoutParams(icon, (int) (defaultMargin + shiftAmount), Gravity.CENTER_HORIZONTAL | Gravity.TOP);
          setViewValues(largeLabel, 1f, 1f, VISIBLE);
          setViewValues(smallLabel, scaleUpFactor, scaleUpFactor, INVISIBLE);
        } else {
          // Layout with icon on top, label invisible and scaled small.
          setViewLayoutParams(icon, defaultMargin, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
          setViewValues(largeLabel, scaleDownFactor, scaleDownFactor, INVISIBLE);
          setViewValues(smallLabel, 1f, 1f, VISIBLE);
        }
        break;
    }

    // Set item state
    refreshDrawableState();

    // Force an update to the icon so that it uses the correct color.
    setSelected(checked);
  }

  /** Set the layout params for a view and apply them. */
  public final void setViewLayoutParams(final View view, final int topMargin, final int gravity) {
    // The view's params must be FrameLayout.LayoutParams, or this cast throws.
    final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
    params.topMargin = topMargin;
    params.gravity = gravity;
    view.setLayoutParams(params);
  }

  /** Set the scale and visibility for a view and apply them. */
  public final void setViewValues(
      final View view, final float scaleX, final float scaleY, final int visibility) {
    view.setScaleX(scaleX);
    view.setScaleY(scaleY);
    view.setVisibility(visibility);
  }

  public final void calculateTextScaleFactors(final float smallLabelSize, final float largeLabelSize) {
    // Example: small 12 px and large 14 px give a shift of -2 and scale factors of 14/12 ≈ 1.167
    // up and 12/14 ≈ 0.857 down.
    shiftAmount = smallLabelSize - largeLabelSize;
    // A small size of 0 makes scaleUpFactor infinite, and a large size of 0 scaleDownFactor.
    scaleUpFactor = largeLabelSize * 1.0f / smallLabelSize;
    scaleDownFactor = smallLabelSize * 1.0f / largeLabelSize;
  }

  public void refreshCheckable() {
    refreshDrawableState();
  }

}
