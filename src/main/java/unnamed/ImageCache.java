package unnamed;

import android.graphics.Bitmap;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Loaded images by their URL.
 */
public class ImageCache {
    public final Map<String, Bitmap> cache = new ConcurrentHashMap<String, Bitmap>();
}
