/*
 * Loads images into ImageViews with Glide. buildRequest assembles a drawable request from the URL
 * plus an optional placeholder, listener, decode format and cross-fade, and the two load methods
 * choose the decode size before handing the request to the view. shouldLoadFullSize reads the
 * screen density into a static field on first use and combines it with the view's scale type to
 * decide on original-size loading. Each Glide failure is reported to AnalyticsTracker and
 * swallowed, so callers get no exception, and a failed build simply skips the load.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.solronor.kakaoslide.common.widget.image.DynamicImageView;

public class ImageLoaderUtil {

    /**
     * -1 marks the density as not yet read. It stays -1 if the lookup fails or no context was
     * given, and shouldLoadFullSize treats that like a high-density screen.
     */
    public static float DENSITY = -1;

    public static void loadImage(
            Context context, String url, int placeholderResId, ImageView imageView
            , RequestListener<Drawable> tProgressListener, DecodeFormat decodeFormat
            , int centerCropPaddingResId) {
        RequestBuilder<Drawable> requestBuilder = buildRequest(context, url, placeholderResId, tProgressListener
                , decodeFormat, centerCropPaddingResId);

        if (requestBuilder == null) {
            return;
        }
        try {
            boolean isFitCenter = shouldLoadFullSize(context, imageView, false);
            if (isFitCenter) {
                // Integer.MIN_VALUE on both sides is Glide's Target.SIZE_ORIGINAL, so the image is
                // decoded at its own size rather than the view's measured size.
                requestBuilder.override(Integer.MIN_VALUE, Integer.MIN_VALUE).into(imageView);
            } else {
                requestBuilder.into(imageView);
            }
        } catch (IllegalArgumentException e) {
            AnalyticsTracker.captureException("imageLoaderUtil_19_08_12_21", e);
        } catch (IllegalStateException e) {
            AnalyticsTracker.captureException("imageLoaderUtil_19_08_12_11", e);
        } catch (Exception e) {
            AnalyticsTracker.captureException("imageLoaderUtil_19_08_12_01", e);
        }
    }

    public static void loadImageResized(
            Context context, String url, int placeholderResId, ImageView imageView
            , RequestListener<Drawable> tProgressListener
            , int centerCropPaddingResId, int width, int height) {
        RequestBuilder<Drawable> requestBuilder = buildRequest(context, url, placeholderResId
                , tProgressListener, null
                , centerCropPaddingResId);

        if (requestBuilder == null) {
            return;
        }
        try {
            // Both sides must be positive to use the given size. A zero or negative value on
            // either side, for example 300 by 0, falls back to the original size.
            if (width > 0 && height > 0) {
                requestBuilder.override(width, height).into(new DrawableImageViewTarget(imageView));
            } else {
                requestBuilder.override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                        .into(new DrawableImageViewTarget(imageView));
            }
        } catch (IllegalArgumentException e) {
            AnalyticsTracker.captureException("imageLoaderUtil_19_08_12_22", e);
        } catch (IllegalStateException e) {
            AnalyticsTracker.captureException("imageLoaderUtil_19_08_12_12", e);
        } catch (Exception e) {
            AnalyticsTracker.captureException("imageLoaderUtil_19_08_12_02", e);
        }
    }

    public static RequestBuilder<Drawable> buildRequest(
            Context context, String url, int placeholderResId
            , RequestListener<Drawable> tProgressListener, DecodeFormat decodeFormat
            , int centerCropPaddingResId) {
        // A null context gives null, so both load methods return without touching the view.
        if (context == null) {
            return null;
        }

        RequestBuilder<Drawable> requestBuilder;

        try {
            requestBuilder = Glide.with(context).asDrawable();
            requestBuilder = requestBuilder.load(url);
            // A placeholderResId of zero or less means no placeholder.
            if (placeholderResId > 0) {
                requestBuilder = requestBuilder.placeholder(placeholderResId);
            }
            if (tProgressListener != null) {
                requestBuilder = requestBuilder.listener(tProgressListener);
            }
            if (decodeFormat != null) {
                requestBuilder = requestBuilder.format(decodeFormat);
            }
            // A positive centerCropPaddingResId is passed to withCrossFade as its int argument.
            if (centerCropPaddingResId > 0) {
                requestBuilder.transition(DrawableTransitionOptions.withCrossFade(centerCropPaddingResId));
            }
        } catch (IllegalArgumentException e) {
            AnalyticsTracker.captureException("imageLoaderUtil_19_08_09_23", e);
            return null;
        } catch (IllegalStateException e) {
            AnalyticsTracker.captureException("imageLoaderUtil_19_08_09_13", e);
            return null;
        } catch (Exception e) {
            AnalyticsTracker.captureException("imageLoaderUtil_19_08_09_03", e);
            return null;
        }
        return requestBuilder;
    }

    /**
     * A DynamicImageView always loads at full size. Otherwise full size needs a density of at
     * least 2.0 or the unread value -1, plus either forceFullSize or a scale type other than
     * FIT_XY and CENTER_INSIDE. Example: density 1.5 gives false for any scale type, while density
     * 3.0 gives true with CENTER_CROP and false with FIT_XY.
     */
    public static boolean shouldLoadFullSize(Context context, ImageView imageView
            , boolean forceFullSize) {
        if (imageView instanceof DynamicImageView) {
            return true;
        }

        // The density is read once per process. A failed read leaves -1, and the next call tries
        // again.
        if (DENSITY <= 0 && context != null) {
            try {
                DENSITY = context.getResources().getDisplayMetrics().density;
            } catch (Exception e) {
                AnalyticsTracker.captureException("", e);
            }
        }
        if ((DENSITY >= 2.0 || DENSITY == -1) && (forceFullSize || (imageView.getScaleType() != ImageView.ScaleType.FIT_XY
                && imageView.getScaleType() != ImageView.ScaleType.CENTER_INSIDE))) {
            return true;
        } else {
            return false;
        }
    }
}
