/*
 * A TextView that shortens its own text to a line limit, adds "..." and tells listeners when the
 * shortened state changes. Outside text changes and setMaxLines only store the full text and set
 * needsEllipsize. The work happens in the next onDraw, which measures candidate strings with
 * StaticLayout at the view's inner width. It then shows the trimmed copy under the settingText
 * guard, so the stored full text survives. A maxLines of -1 means no limit, and the text is shown
 * whole.
 */
package com.solronor.kakaoslide.common.widget.text;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringHelper;

public class EllipsizingTextView extends TextView {
    /**
     * Called from onDraw only when the shortened state flips, with the new state.
     */
    public final List<EllipsizeStateListener> listeners = new ArrayList<EllipsizeStateListener>();

    /**
     * Set by outside text changes and by setMaxLines, and cleared once onDraw has recomputed the
     * shown text.
     */
    public boolean needsEllipsize;
    public boolean ellipsized;
    /**
     * True only while onDraw swaps in the trimmed text, so onTextChanged neither replaces fullText
     * with the short copy nor asks for another pass.
     */
    public boolean settingText;
    public int maxLines;
    // Left without an initializer so a value set during the base constructor is kept.
    private boolean maxLinesSet;
    public String fullText;
    /**
     * Mirrors the values given to setLineSpacing so that buildLayout counts lines with the same
     * spacing the view draws with.
     */
    public float lineSpacingMultiplier = 1.0f;
    public float lineSpacingExtra = 0.0f;


    public EllipsizingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // -1 marks "no limit", which makes onDraw skip all measuring.
        if (!maxLinesSet) {
            maxLines = -1;
        }
    }

    public EllipsizingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!maxLinesSet) {
            maxLines = -1;
        }
    }

    @Override
    public void setEllipsize(TextUtils.TruncateAt where) {
        // Ellipsizing is done in onDraw(), so the requested mode is ignored.
    }

    @Override
    @SuppressLint("Override")
    public int getMaxLines() {
        return maxLines;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (needsEllipsize) {
            // Turn off the built-in ellipsis; the text is cut by hand below.
            super.setEllipsize(null);

            boolean ellipsized = false;
            int maxLines = getMaxLines();
            String text = fullText;

            if (maxLines != -1) {
                Layout layout = buildLayout(text);
                if (layout.getLineCount() > maxLines) {
                    // Chop the text off at the end of the last allowed line.
                    text = text.substring(0, layout.getLineEnd(maxLines - 1));
                    // Now we loop until we can fit our new text + ellipsis into the view
                    while (buildLayout(text + "...").getLineCount()  > maxLines  && text.length() > 2) {
                        // Drops two characters per pass; a length of 2 or less ends the loop even
                        // if the text still overflows, so substring never gets a negative end.
                        text = text.substring(0, text.length() - 2);
                    }
                    // Put it all together
                    text = StringHelper.concatTwoStrings(text, "...");
                    ellipsized = true;
                }
            }

            // setText runs only when the string to show differs from what getText returns.
            if (!text.equals(getText())) {
                settingText = true;
                try {
                    setText(text);
                } finally {
                    settingText = false;
                }
            }

            // Later draws skip the layout work until the text or the line limit changes again.
            needsEllipsize = false;

            if (ellipsized != this.ellipsized) {
                this.ellipsized = ellipsized;
                for (EllipsizeStateListener listener : listeners) {
                    listener.onEllipsizeStateChanged(ellipsized);
                }
            }
        }
        super.onDraw(canvas);
    }

public final Layout buildLayout(String text) {
        // Uses the view's paint and line spacing, and its width minus horizontal padding, so the
        // line count matches what TextView draws.
        return new StaticLayout(text, getPaint(), getWidth() - getPaddingLeft() - getPaddingRight(),
                Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra, false);
    }

@Override
public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (!settingText) {
            // fullText is the untrimmed source that every new ellipsize pass starts from.
            fullText = text.toString();
            needsEllipsize = true;
        }
        }

@Override
public void setLineSpacing(float add, float mult) {
        this.lineSpacingExtra = add;
        this.lineSpacingMultiplier = mult;
        super.setLineSpacing(add, mult);
        }

@Override
public void setMaxLines(int maxLines) {
        // The base limit is set too, so TextView's own line cap still applies alongside the manual
        // trim.
        super.setMaxLines(maxLines);
        this.maxLines = maxLines;
        maxLinesSet = true;
        needsEllipsize = true;
        }

public interface EllipsizeStateListener {
    void onEllipsizeStateChanged(boolean ellipsized);
}

}
