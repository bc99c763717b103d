package unnamed;

import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the chapter thumbnails in the background into a memory cache. imageViews tells which
 * image each view waits for, so that a late image never lands on a view reused for another.
 */
public class ImageLoader {
    public final ImageCache memoryCache = new ImageCache();
    public final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    public final ExecutorService executor = Executors.newFixedThreadPool(2);
    public final Handler handler = new Handler();

    public ImageLoader(Context context) {
    }
}
