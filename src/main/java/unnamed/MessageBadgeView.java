/*
 * Builds a rounded, colored badge from a DownloadNotice. It holds an optional text label with an
 * image to its right. The image comes from the notice's frames: one frame gives a still image, and
 * several frames give an AnimationDrawable. The animation is kept in a field so onAttachedToWindow
 * can start it once the view is shown.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Objects;

public final class MessageBadgeView extends RelativeLayout {
    /**
     * Eight values give an x and a y radius for each of the four corners, so every corner gets the
     * same 5-pixel rounding.
     */
    public static final float[] CORNER_RADII = {5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f};

    public AnimationDrawable animation;

    public MessageBadgeView(Context context, DownloadNotice downloadNotice, RelativeLayout.LayoutParams layoutParams) {
        super(context);
        // Fails with NullPointerException before any drawing work if no notice is given.
        Objects.requireNonNull(downloadNotice, "null reference");
        ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(CORNER_RADII, null, null));
        shapeDrawable.getPaint().setColor(downloadNotice.color);
        setLayoutParams(layoutParams);
        Logger logger = AppRegistry.instance.logger;
        setBackground(shapeDrawable);
        // -2 is WRAP_CONTENT in both dimensions, for the image view.
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-2, -2);
        if (!TextUtils.isEmpty(downloadNotice.text)) {
            RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(-2, -2);
            TextView textView = new TextView(context);
            textView.setLayoutParams(layoutParams3);
            // Fixed id so the image can be placed to the right of the label.
            textView.setId(1195835393);
            textView.setTypeface(Typeface.DEFAULT);
            textView.setText(downloadNotice.text);
            textView.setTextColor(downloadNotice.textColor);
            // setTextSize with one argument treats the value as sp.
            textView.setTextSize(downloadNotice.textSize);
            // Adds 4dp of left and right padding, converted to pixels with the current display
            // metrics.
            textView.setPadding(ServiceLocator.instance.displayUtils.dpToPx(context.getResources().getDisplayMetrics(), 4), 0, ServiceLocator.instance.displayUtils.dpToPx(context.getResources().getDisplayMetrics(), 4), 0);
            addView(textView);
            // Rule 1 is RIGHT_OF, which puts the image beside the label. With no label text the
            // rule is never added, so the image sits at the left edge.
            layoutParams2.addRule(1, textView.getId());
        }
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(layoutParams2);
        imageView.setId(1195835394);
        List<FrameSource> list = downloadNotice.frames;
        // With more than one frame, each frame is added for frameDuration. A frame whose drawable
        // fails to load is logged and skipped, so the animation can end up with fewer frames than
        // the list.
        if (list != null && list.size() > 1) {
            this.animation = new AnimationDrawable();
            for (FrameSource frameSource : list) {
                try {
                    AnimationDrawable animationDrawable = this.animation;
                    Drawable drawable = (Drawable) ImageWrapper.unwrap(frameSource.getImageHolder());
                    animationDrawable.addFrame(drawable, downloadNotice.frameDuration);
                } catch (Exception e) {
                    ErrorLog.log("Error while getting drawable.", e);
                }
            }
            Logger logger2 = AppRegistry.instance.logger;
            imageView.setBackground(this.animation);
        } else if (list != null && list.size() == 1) {
            try {
                Drawable drawable2 = (Drawable) ImageWrapper.unwrap(list.get(0).getImageHolder());
                imageView.setImageDrawable(drawable2);
            } catch (Exception e2) {
                ErrorLog.log("Error while getting drawable.", e2);
            }
        }
        addView(imageView);
    }

    @Override // android.view.ViewGroup, android.view.View
    public final void onAttachedToWindow() {
        // animation is null unless several frames were given. Starting it only on attach means it
        // does not run while the view is off screen.
        if (this.animation != null) {
            this.animation.start();
        }
        super.onAttachedToWindow();
    }
}
