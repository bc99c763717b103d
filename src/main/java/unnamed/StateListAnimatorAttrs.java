/*
 * Attribute array holding only android.R.attr.stateListAnimator, so index 0 refers to that
 * attribute.
 */
package unnamed;

public class StateListAnimatorAttrs {
    public static final int[] stateListAnimatorAttrs = {android.R.attr.stateListAnimator};
}
