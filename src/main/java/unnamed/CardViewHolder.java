/*
 * Pairs a Material card view with mutable horizontal and vertical inset values.
 */
package unnamed;

import com.google.android.material.card.MaterialCardView;

public class CardViewHolder {
    public final MaterialCardView cardView;

    public int insetX, insetY;

    public CardViewHolder(MaterialCardView cardView) {
        this.cardView = cardView;
    }
}
