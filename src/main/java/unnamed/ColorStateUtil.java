/*
 * Builds color state lists for selectable views from a base list. Each derived color is the base
 * color for a pressed state, with its alpha doubled and capped at full opacity. The state arrays
 * are fixed combinations of the platform's selected, pressed, hovered and focused attributes.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.StateSet;

import androidx.core.graphics.ColorUtils;

public class ColorStateUtil {

    public static final int[] PRESSED_STATE = new int[] {android.R.attr.state_pressed};

    public static final int[] HOVERED_FOCUSED_STATE =
            new int[] {android.R.attr.state_hovered, android.R.attr.state_focused};
    public static final int[] FOCUSED_STATE = new int[] {android.R.attr.state_focused};
    public static final int[] HOVERED_STATE = new int[] {android.R.attr.state_hovered};
    public static final int[] SELECTED_PRESSED_STATE =
            new int[] {android.R.attr.state_selected, android.R.attr.state_pressed};
    public static final int[] SELECTED_HOVERED_FOCUSED_STATE =
            new int[] {
                    android.R.attr.state_selected, android.R.attr.state_hovered, android.R.attr.state_focused
            };
    public static final int[] SELECTED_FOCUSED_STATE =
            new int[] {android.R.attr.state_selected, android.R.attr.state_focused};
    public static final int[] SELECTED_HOVERED_STATE =
            new int[] {android.R.attr.state_selected, android.R.attr.state_hovered};
    public static final int[] SELECTED_STATE = new int[] {android.R.attr.state_selected};



    public static int getStateColorWithAlpha(ColorStateList color, int[] state) {
        // A null list yields transparent, which stays transparent because doubling zero alpha
        // gives zero; states the list lacks fall back to its default color.
        int baseColor = color != null ? color.getColorForState(state, color.getDefaultColor()) : Color.TRANSPARENT;

        // Example: alpha 100 becomes 200, while alpha 200 would become 400 and is capped at 255.
        return ColorUtils.setAlphaComponent(baseColor, Math.min(Color.alpha(baseColor) * 2, 255));
    }

    /**
     * The selected entry must come first because StateSet.NOTHING matches every state, and a
     * ColorStateList uses the first entry that matches.
     */
    public static ColorStateList buildCheckedStateList(ColorStateList baseColor) {
        // Selected items use the selected-pressed color, all others the pressed color, each with doubled alpha.
        return new ColorStateList(
                new int[][]{ SELECTED_STATE, StateSet.NOTHING },
                new int[] {
                        getStateColorWithAlpha(baseColor, SELECTED_PRESSED_STATE),
                        getStateColorWithAlpha(baseColor, PRESSED_STATE)
                }
        );

    }

}
