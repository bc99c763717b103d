/*
 * Keeps loaded bitmaps keyed by URL in a synchronized map that loading threads and the UI thread
 * share.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Loaded images by their URL.
 */
public class ImageCache {
    public final Map<String, Bitmap> cache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
}
