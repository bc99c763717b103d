/*
 * Holds the reader's layout and typography state. Index fields pick values from fixed tables
 * through the getters, so each index must stay within its table's bounds or the lookup throws. The
 * view fills in width and height, and derived values such as the column count and spacing offset
 * are computed from them on each call.
 */
package com.solronor.androidepubreader.epub;

import android.graphics.Color;

public class EpubSettings {

    public static final int[] fontSizes = new int[] {80, 90, 100, 110, 120, 130, 140, 150, 160};
    public static final int[] paddingScales = new int[] {25, 40, 55, 75, 100};
    public static final int[] lineSpacings = new int[]{70, 80, 90, 100, 110, 120, 130};
    public static final EpubTheme defaultTheme = EpubTheme.WHITE;

    public EpubTheme theme;

    public int width;
    public int height;
    public int fontSizeIndex;
    public int lineSpacingIndex;
    public int baseHorizontalPadding;
    public int baseVerticalPadding;
    public int paddingIndex;
    public float pixelDensity;
    public float scaleFactor;
    public float baseScale;
    public String fontName;

    public boolean horizontalLayout;
    public boolean pageNumberVisible;

    public EpubSettings() {

        theme = defaultTheme;
        // Index 5 selects 130 from fontSizes; paddingIndex 2 selects 55 and lineSpacingIndex 3
        // selects 100.
        fontSizeIndex = 5;
        fontName = "KoPubBatangLight";
        paddingIndex = 2;
        lineSpacingIndex = 3;
        horizontalLayout = false;
        pageNumberVisible = false;
    }

    public int getFontSize() {

        return fontSizes[fontSizeIndex];
    }

    public int getLineSpacing() {

        return lineSpacings[lineSpacingIndex];
    }
    
    /**
     * Only offsets below 70 give a value, as a share of height. For example, height 1000 and
     * offset 60 give 1000 * 10 / 100 = 100.0; 70 or more gives 0.
     */
    public float getSpacingOffset(int lineSpacingOffset) {
    	if(70 > lineSpacingOffset)
    		return (float) height * (70 - lineSpacingOffset) / 100;
    	else
    		return 0;
    }

    public int getHorizontalPadding() {
        // Integer math truncates. For example, base 400 at scale 55 gives 400 * 55 / 1000 = 22.
        return baseHorizontalPadding * paddingScales[paddingIndex] / 1000;
    }

    public int getVerticalPadding() {
        return baseVerticalPadding * paddingScales[paddingIndex] / 1000;
    }

    public int getColumnCount() {
        float density = pixelDensity;
        // Rounds width / density up, and a zero density gives 0 instead of dividing by zero. For
        // example, 1080 / 2.75 = 392.7, which gives 393.
        return (int) Math.ceil((density != 0.0f ? width / density : 0f));
    }

    public enum EpubTheme {
        WHITE("#FFFFFF", "#000000", false),
        ORANGE("#EEE8D6", "#0F0501", false),
        GRAY("#6B6B6B", "#222222", false),
        BLACK("#000000", "#A9A9A9", true);

        /**
         * EpubView.onDraw fills the canvas with this value while content is hidden.
         */
        public final int backgroundColorValue;

        public String backgroundColor;
        public String textColor;

        public boolean dark;

        EpubTheme(String backgroundColor, String textColor, boolean dark) {

            this.backgroundColor = backgroundColor;
            this.textColor = textColor;
            this.backgroundColorValue = Color.parseColor(backgroundColor);
            // Parsing the text color makes a malformed string throw when the enum loads.
            Color.parseColor(textColor);
            this.dark = dark;
        }
    }

}
