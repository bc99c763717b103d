package unnamed;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

/**
 * The viewer's image filters: NIGHT_MODE dims and warms the image (night shift), DARK_MODE dims
 * it for the night theme.
 */
public final class ViewerColorFilters {
    public static final ColorFilter NIGHT_MODE = new ColorMatrixColorFilter(new ColorMatrix(new float[]{
            0.7f, 0, 0, 0, 0,
            0, 0.6f, 0, 0, 0,
            0, 0, 0.4f, 0, 0,
            0, 0, 0, 1, 0}));
    public static final ColorFilter DARK_MODE = new ColorMatrixColorFilter(new ColorMatrix(new float[]{
            0.6f, 0, 0, 0, 0,
            0, 0.6f, 0, 0, 0,
            0, 0, 0.6f, 0, 0,
            0, 0, 0, 1, 0}));

    private ViewerColorFilters() {
    }
}
