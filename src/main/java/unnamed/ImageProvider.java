/*
 * Supplies a preview image for native ad data: getImage returns cachedImage when it is set, and
 * otherwise asks the host's image holder, giving null when there is no holder.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class ImageProvider extends ImageStub {
    public WrappedObject cachedImage;
    public final NativeAdData host;

    public ImageProvider(NativeAdData host) {
        this.host = host;
    }


    @Override
    public final WrappedObject getImage() {
        WrappedObject image;
        if ((image = this.cachedImage) != null) {
            return image;
        } else {
            ImageHolder holder = this.host.getImageHolder();
            return holder == null ? null : holder.getPreviewInfo();
        }
    }

    public static float getAspectRatio(WrappedObject wrapped) {
        if (wrapped == null) {
            return 0.0F;
        } else {
            Drawable drawable = (Drawable) ImageWrapper.unwrap(wrapped);
            // Width over height of the unwrapped drawable, or 0 when nothing is wrapped or either
            // intrinsic dimension is -1; e.g. 300 by 200 gives 1.5.
            return drawable == null ? 0.0F : (drawable.getIntrinsicWidth() != -1 && drawable.getIntrinsicHeight() != -1 ? (float) drawable.getIntrinsicWidth() / (float) drawable.getIntrinsicHeight() : 0.0F);
        }
    }
}
