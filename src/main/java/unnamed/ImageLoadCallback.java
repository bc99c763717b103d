package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * One image to load for one view; run on the UI thread, it shows the loaded image if the view
 * still waits for it.
 */
public class ImageLoadCallback implements Runnable {
    public final ImageLoader loader;
    public final String url;
    public final ImageView imageView;

    public ImageLoadCallback(ImageLoader loader, String url, ImageView imageView) {
        this.loader = loader;
        this.url = url;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        Bitmap bitmap = loader.memoryCache.cache.get(url);
        if (bitmap != null && url.equals(loader.imageViews.get(imageView))) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
