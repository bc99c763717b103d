package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.webkit.URLUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Loads one image from its http(s) URL or file path into the cache, then hands it to the UI
 * thread. A chapter without an image URL loads nothing.
 */
public class ImageLoadTask implements Runnable {
    public final ImageLoader loader;
    public final ImageLoadCallback job;

    public ImageLoadTask(ImageLoader loader, ImageLoadCallback job) {
        this.loader = loader;
        this.job = job;
    }

    @Override
    public void run() {
        String url = job.url;
        if (url == null || url.length() <= 0) {
            return;
        }
        Bitmap bitmap = null;
        try {
            if (URLUtil.isNetworkUrl(url)) {
                InputStream in = new URL(url).openStream();
                try {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            } else {
                bitmap = BitmapFactory.decodeFile(url);
            }
        } catch (IOException e) {
            PlayerUtils.log(6, "NPlayer", "ImageLoad >> " + url + " : " + e);
        }
        if (bitmap == null) {
            return;
        }
        loader.memoryCache.cache.put(url, bitmap);
        loader.handler.post(job);
    }
}
