/*
 * Text styling attributes in which -1, null, a false has-flag or a Float.MAX_VALUE shear mean
 * unset, so inherit can fill only the gaps from an ancestor style. getStyle turns the bold and
 * italic tri-states into typeface style bits.
 */
package unnamed;

import android.text.Layout;

public final class TextStyle {
    public String fontFamily;
    public int color;
    /**
     * Needed because any int can be a colour, so color has no unset value of its own; inherit
     * copies the colour only when this flag is false and the ancestor's is true.
     */
    public boolean hasColor;
    public int backgroundColor;
    public boolean hasBackgroundColor;
    public float size;
    public String id;
    public Layout.Alignment textAlign;
    public Layout.Alignment multiRowAlign;
    public TextEmphasis emphasis;
    /**
     * Tri-state: -1 unset, otherwise a set value; getStyle treats only 1 as on for bold and
     * italic.
     */
    public int lineThrough = -1;
    public int underline = -1;
    public int bold = -1;
    public int italic = -1;
    public int sizeUnit = -1;
    public int rubyType = -1;
    public int rubyPosition = -1;
    public int textCombine = -1;
    /**
     * Float.MAX_VALUE marks shear as unset, since any finite value may be a real shear.
     */
    public float shear = Float.MAX_VALUE;

    // Takes every value that is still unset here from the given style
    public TextStyle inherit(TextStyle ancestor) {
        // A null ancestor leaves the style unchanged, and this is returned either way so calls can
        // be chained. id is never copied.
        if (ancestor != null) {
            if (!hasColor && ancestor.hasColor) {
                this.color = ancestor.color;
                hasColor = true;
            }
            if (bold == -1) {
                bold = ancestor.bold;
            }
            if (italic == -1) {
                italic = ancestor.italic;
            }
            if (this.fontFamily == null) {
                String fontFamily = ancestor.fontFamily;
                if (fontFamily != null) {
                    this.fontFamily = fontFamily;
                }
            }
            if (lineThrough == -1) {
                lineThrough = ancestor.lineThrough;
            }
            if (underline == -1) {
                underline = ancestor.underline;
            }
            if (rubyPosition == -1) {
                rubyPosition = ancestor.rubyPosition;
            }
            if (this.textAlign == null) {
                Layout.Alignment textAlign = ancestor.textAlign;
                if (textAlign != null) {
                    this.textAlign = textAlign;
                }
            }
            if (this.multiRowAlign == null) {
                Layout.Alignment multiRowAlign = ancestor.multiRowAlign;
                if (multiRowAlign != null) {
                    this.multiRowAlign = multiRowAlign;
                }
            }
            if (textCombine == -1) {
                textCombine = ancestor.textCombine;
            }
            if (sizeUnit == -1) {
                // size moves together with sizeUnit: when the unit is unset, the ancestor's size
                // replaces this one even if a size was assigned here.
                sizeUnit = ancestor.sizeUnit;
                size = ancestor.size;
            }
            if (emphasis == null) {
                emphasis = ancestor.emphasis;
            }
            if (shear == Float.MAX_VALUE) {
                shear = ancestor.shear;
            }
            if (!hasBackgroundColor && ancestor.hasBackgroundColor) {
                backgroundColor = ancestor.backgroundColor;
                hasBackgroundColor = true;
            }
            if (this.rubyType == -1) {
                int rubyType = ancestor.rubyType;
                if (rubyType != -1) {
                    this.rubyType = rubyType;
                }
            }
        }
        return this;
    }

    // Typeface style bits (1 bold, 2 italic), or -1 when neither is set
    public int getStyle() {
        int bold = this.bold;
        if (bold == -1 && italic == -1) {
            return -1;
        }
        // Example: bold 1 and italic -1 give 1; bold 1 and italic 1 give 3; bold 0 and italic 0
        // give 0, which means explicitly plain rather than unset.
        return (bold == 1 ? 1 : 0) | (italic == 1 ? 2 : 0);
    }
}
