package unnamed;

import android.graphics.ColorFilter;

/**
 * Picks the image filter for the viewer: the night shift filter wins over the dark theme, and
 * neither gives null (no filter).
 */
public final class ColorFilterFactory {
    private ColorFilterFactory() {
    }

    public static ColorFilter create(boolean nightShift, boolean darkTheme) {
        if (nightShift) {
            return ViewerColorFilters.NIGHT_MODE;
        }
        if (darkTheme) {
            return ViewerColorFilters.DARK_MODE;
        }
        return null;
    }
}
