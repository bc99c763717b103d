/*
 * Draws an animated circular progress arc, with an optional arrowhead at its leading end. A
 * looping 0-to-1 ValueAnimator is built in the constructor and given RingUpdateListener and
 * RingAnimatorListener, both holding this drawable and its Ring. updateRing turns a progress
 * fraction into the arc's start, end and rotation in the shared Ring, and draw converts those
 * turn-fractions into degrees on a canvas rotated by the drawable's own rotation. start chooses
 * between a short finishing pass, when an arc is still visible, and a fresh cycle from zero; stop
 * cancels the animator and zeroes the state.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import java.util.Objects;

public class MaterialProgressDrawable extends Drawable implements Animatable {
    public static final Interpolator LINEAR_INTERPOLATOR;
    public static final Interpolator MATERIAL_INTERPOLATOR;
    public static final int[] DEFAULT_COLORS;
    public Resources resources;
    public Animator animator;
    public final Ring ring;
    /**
     * Degrees by which draw turns the whole canvas about the bounds' centre; updateRing sets it
     * and stop resets it to 0.
     */
    public float rotation;
    /**
     * Added to progress when updateRing computes the canvas rotation; each whole unit adds 216
     * degrees.
     */
    public float rotationCount;
    /**
     * Once start sets this, updateRing takes the collapsing branch instead of the normal cycle.
     */
    public boolean finishing;

    /**
     * Mutable state of the single arc, shared by the drawable, its animator listeners and draw.
     * startAngle, endAngle and rotationAngle are what draw renders. startTrim, endTrim and
     * rotation hold the values captured when start ran.
     */
    public static class Ring {
        public float endAngle;
        public float endTrim;
        public float rotation;
        public int arrowHeight;
        public int arrowWidth;
        public final RectF bounds = new RectF();
        public final Paint paint = new Paint();
        public final Paint arrowPaint = new Paint();
        /**
         * Arc positions are fractions of a full turn; draw multiplies them by 360 to get degrees.
         */
        public float startAngle = 0.0f;
        public float startTrim = 0.0f;
        public float rotationAngle = 0.0f;
        public float strokeWidth = 5.0f;
        public final Paint circlePaint = new Paint();
        public int[] colors = null;
        public float scale = 1.0f;
        public int colorIndex = 0;
        public int currentColor = 0;
        public int alpha = 255;
        public boolean showArrow = false;
        public Path arrowPath = null;
        public float arrowScale;

        public Ring() {
            this.paint.setStrokeCap(Paint.Cap.SQUARE);
            this.paint.setAntiAlias(true);
            this.paint.setStyle(Paint.Style.STROKE);
            this.arrowPaint.setStyle(Paint.Style.FILL);
            this.arrowPaint.setAntiAlias(true);
            // Colour 0 is fully transparent, so the circle that draw paints behind the arc is
            // invisible unless this paint is changed.
            this.circlePaint.setColor(0);
        }

        public void setColorIndex(int index) {
            this.colorIndex = index;
            // colors must already be set and index must lie inside it, or the array read throws.
            this.currentColor = this.colors[this.colorIndex];
        }

        public void setShowArrow(boolean show) {
            if (this.showArrow != show) {
                this.showArrow = show;
            }
        }
    }

    static {
        MATERIAL_INTERPOLATOR = new FastOutSlowInInterpolator();
        LINEAR_INTERPOLATOR = new LinearInterpolator();
        DEFAULT_COLORS = new int[]{-16777216};
    }

    public MaterialProgressDrawable(Context context) {
        Objects.requireNonNull(context);
        this.resources = context.getResources();
        this.ring = new Ring();
        this.ring.colors = DEFAULT_COLORS;
        this.ring.setColorIndex(0);
        // Stroke width lives both in Ring, where draw uses it to size the arc, and on the paint,
        // where it shapes the stroke; setSizeParameters updates both in the same way.
        this.ring.strokeWidth = 2.5f;
        this.ring.paint.setStrokeWidth(2.5f);
        invalidateSelf();
        // Values run from 0 to 1 with linear timing and restart forever (repeat count -1 is
        // infinite, mode 1 is restart). Any easing therefore comes only from MATERIAL_INTERPOLATOR
        // inside updateRing.
        ValueAnimator ringAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        ringAnimator.addUpdateListener(new RingUpdateListener(this, this.ring));
        ringAnimator.setRepeatCount(-1);
        ringAnimator.setRepeatMode(1);
        ringAnimator.setInterpolator(LINEAR_INTERPOLATOR);
        ringAnimator.addListener(new RingAnimatorListener(this, this.ring));
        this.animator = ringAnimator;
    }

    public void updateRing(float progress, Ring ring, boolean forceUpdate) {
        float startAngle;
        float endAngle;
        if (this.finishing) {
            updateRingColor(progress, ring);
            // Collapsing pass: the start moves toward the captured end, stopping 0.01 short, while
            // the end stays fixed. Example: startTrim 0.1, endTrim 0.6, progress 0.5 gives
            // startAngle 0.49 * 0.5 + 0.1 = 0.345. targetRotation is floor(rotation / 0.8) + 1, so
            // a rotation of 0.5 gives 1.0.
            float targetRotation = (float) (Math.floor(ring.rotation / 0.8f) + 1.0d);
            float startTrim = ring.startTrim;
            float endTrim = ring.endTrim;
            ring.startAngle = (((endTrim - 0.01f) - startTrim) * progress) + startTrim;
            ring.endAngle = endTrim;
            float baseRotation = ring.rotation;
            ring.rotationAngle = StringHelper.scaleAndOffset(targetRotation, baseRotation, progress, baseRotation);
            return;
        }
        // At progress == 1 nothing changes unless forceUpdate is set. In the first half the end
        // sweeps ahead of startTrim; in the second half the start catches up. The 0.01 term keeps
        // the arc from shrinking to zero length.
        if (progress != 1.0f || forceUpdate) {
            float baseRotation = ring.rotation;
            if (progress < 0.5f) {
                startAngle = ring.startTrim;
                endAngle = startAngle + ((0.79f * MATERIAL_INTERPOLATOR.getInterpolation(progress / 0.5f)) + 0.01f);
            } else {
                // At progress 0.5 the arc is 0.8 of a turn long: it starts at startTrim - 0.01 and
                // ends at startTrim + 0.79. By progress 1 the interpolation reaches 1, so the
                // start sits 0.01 behind the end.
                endAngle = ring.startTrim + 0.79f;
                startAngle = endAngle - (((1.0f - MATERIAL_INTERPOLATOR.getInterpolation((progress - 0.5f) / 0.5f)) * 0.79f) + 0.01f);
            }
            // Each cycle adds 0.21 of a turn to the arc and 216 degrees to the canvas. Example:
            // progress 0.5 with rotationCount 0 gives 108 degrees.
            float rotationAngle = baseRotation + (0.20999998f * progress);
            float canvasRotation = (progress + this.rotationCount) * 216.0f;
            ring.startAngle = startAngle;
            ring.endAngle = endAngle;
            ring.rotationAngle = rotationAngle;
            this.rotation = canvasRotation;
        }
    }

    public final void setSizeParameters(float arrowScaleDp, float strokeWidthDp, float arrowWidthDp, float arrowHeightDp) {
        Ring ring = this.ring;
        float density = this.resources.getDisplayMetrics().density;
        // dp values become pixels by multiplying by display density; for example, 2 dp at density
        // 3 is 6 px. Arrow width and height are truncated to int.
        float strokeWidth = strokeWidthDp * density;
        ring.strokeWidth = strokeWidth;
        ring.paint.setStrokeWidth(strokeWidth);
        ring.arrowScale = arrowScaleDp * density;
        // Also resets the current colour to the first entry of colors.
        ring.setColorIndex(0);
        ring.arrowWidth = (int) (arrowWidthDp * density);
        ring.arrowHeight = (int) (arrowHeightDp * density);
    }

    public void updateRingColor(float progress, Ring ring) {
        // Only the last quarter of a cycle blends toward the next color, wrapping to index 0 after
        // the last. Example: progress 0.875 gives fraction 0.5, halfway on each of the four
        // channels, alpha included.
        if (progress > 0.75f) {
            float fraction = (progress - 0.75f) / 0.25f;
            int[] colors = ring.colors;
            int colorIndex = ring.colorIndex;
            int startColor = colors[colorIndex];
            int endColor = colors[(colorIndex + 1) % colors.length];
            int startA = (startColor >> 24) & 255;
            int startR = (startColor >> 16) & 255;
            int startG = (startColor >> 8) & 255;
            int startB = startColor & 255;
            // Each channel is start + (end - start) * fraction, truncated toward zero, and then
            // shifted back into place. For example, red going from 0 to 255 at fraction 0.5 gives
            // 127. The four channels are ORed together, so the order of the terms does not matter.
            ring.currentColor = ((startA + ((int) ((((endColor >> 24) & 255) - startA) * fraction))) << 24) | ((startR + ((int) ((((endColor >> 16) & 255) - startR) * fraction))) << 16) | ((startB + ((int) (((endColor & 255) - startB) * fraction))) << 0) | ((startG + ((int) ((((endColor >> 8) & 255) - startG) * fraction))) << 8);
            return;
        }
        // Up to three quarters of a cycle, the colour is exactly the entry at colorIndex.
        ring.currentColor = ring.colors[ring.colorIndex];
    }

    @Override // android.graphics.drawable.Drawable
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        canvas.save();
        // Everything drawn below is turned by rotation around the exact centre; the final restore
        // undoes this.
        canvas.rotate(this.rotation, bounds.exactCenterX(), bounds.exactCenterY());
        Ring ring = this.ring;
        RectF arcBounds = ring.bounds;
        float arrowScale = ring.arrowScale;
        // With a positive arrowScale the radius is fixed in pixels; for example, stroke 6 and
        // arrowScale 20 give 3 + 20 = 23.
        float radius = (ring.strokeWidth / 2.0f) + arrowScale;
        // without a positive arrowScale the ring is fitted into the bounds
        if (arrowScale <= 0.0f) {
            // Half the shorter side, minus the larger of half the scaled arrow width and half the
            // stroke, keeps both inside the bounds. For 100x80 bounds, stroke 4 and arrow width 10
            // at scale 1, this gives 40 - 5 = 35.
            radius = (Math.min(bounds.width(), bounds.height()) / 2.0f) - Math.max((ring.arrowWidth * ring.scale) / 2.0f, ring.strokeWidth / 2.0f);
        }
        arcBounds.set(bounds.centerX() - radius, bounds.centerY() - radius, bounds.centerX() + radius, bounds.centerY() + radius);
        // Fractions plus rotationAngle become degrees. For example, start 0.1 and end 0.35 with
        // rotation 0 give startAngle 36 and sweepAngle 90.
        float startAngle = (ring.startAngle + ring.rotationAngle) * 360.0f;
        float sweepAngle = ((ring.endAngle + ring.rotationAngle) * 360.0f) - startAngle;
        ring.paint.setColor(ring.currentColor);
        ring.paint.setAlpha(ring.alpha);
        float halfStroke = ring.strokeWidth / 2.0f;
        // The background circle is drawn inset by half the stroke; the inset is then undone so the
        // arc's stroke centres on the full radius.
        arcBounds.inset(halfStroke, halfStroke);
        canvas.drawCircle(arcBounds.centerX(), arcBounds.centerY(), arcBounds.width() / 2.0f, ring.circlePaint);
        arcBounds.inset(-halfStroke, -halfStroke);
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, ring.paint);
        if (ring.showArrow) {
            // The path is allocated on the first draw that shows the arrow and only reset on later
            // draws.
            if (ring.arrowPath == null) {
                ring.arrowPath = new Path();
                ring.arrowPath.setFillType(Path.FillType.EVEN_ODD);
            } else {
                ring.arrowPath.reset();
            }
            float arcRadius = (Math.min(arcBounds.width(), arcBounds.height()) / 2.0f) * 1.0f;
            float arrowHalfWidth = (ring.arrowWidth * ring.scale) / 2.0f;
            // A triangle with its base on the x axis, arrowWidth * scale wide, and its apex
            // arrowHeight * scale below. The offset centres the base on the arc's 0-degree point,
            // pushed half a stroke downward.
            ring.arrowPath.moveTo(0.0f, 0.0f);
            ring.arrowPath.lineTo(ring.arrowWidth * ring.scale, 0.0f);
            ring.arrowPath.lineTo((ring.arrowWidth * ring.scale) / 2.0f, ring.arrowHeight * ring.scale);
            ring.arrowPath.offset((arcRadius + arcBounds.centerX()) - arrowHalfWidth, arcBounds.centerY() + (ring.strokeWidth / 2.0f));
            ring.arrowPath.close();
            ring.arrowPaint.setColor(ring.currentColor);
            ring.arrowPaint.setAlpha(ring.alpha);
            canvas.save();
            // Rotating by start plus sweep carries the triangle from 0 degrees to the arc's
            // leading end.
            canvas.rotate(startAngle + sweepAngle, arcBounds.centerX(), arcBounds.centerY());
            canvas.drawPath(ring.arrowPath, ring.arrowPaint);
            canvas.restore();
        }
        canvas.restore();
    }

    @Override // android.graphics.drawable.Animatable
    public boolean isRunning() {
        return this.animator.isRunning();
    }

    @Override // android.graphics.drawable.Drawable
    public int getAlpha() {
        return this.ring.alpha;
    }

    @Override // android.graphics.drawable.Drawable
    public void setAlpha(int alpha) {
        this.ring.alpha = alpha;
        invalidateSelf();
    }

    @Override // android.graphics.drawable.Drawable
    public void setColorFilter(ColorFilter colorFilter) {
        this.ring.paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override // android.graphics.drawable.Drawable
    public int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT.
        return -3;
    }

    @Override // android.graphics.drawable.Animatable
    public void start() {
        // The visible arc is captured into the trim fields first. If the arc still has length (end
        // differs from start), a 666 ms collapsing pass runs; otherwise all state is zeroed and a
        // 1332 ms cycle starts.
        this.animator.cancel();
        this.ring.startTrim = this.ring.startAngle;
        this.ring.endTrim = this.ring.endAngle;
        this.ring.rotation = this.ring.rotationAngle;
        if (this.ring.endTrim != this.ring.startTrim) {
            this.finishing = true;
            this.animator.setDuration(666L);
            this.animator.start();
            return;
        }
        this.ring.setColorIndex(0);
        this.ring.startTrim = 0.0f;
        this.ring.endTrim = 0.0f;
        this.ring.rotation = 0.0f;
        this.ring.startAngle = 0.0f;
        this.ring.endAngle = 0.0f;
        this.ring.rotationAngle = 0.0f;
        this.animator.setDuration(1332L);
        this.animator.start();
    }

    @Override // android.graphics.drawable.Animatable
    public void stop() {
        // Cancels the animator, then returns rotation, arrow, colour and every arc value to zero
        // and requests a redraw, leaving an empty arc.
        this.animator.cancel();
        this.rotation = 0.0f;
        this.ring.setShowArrow(false);
        this.ring.setColorIndex(0);
        this.ring.startTrim = 0.0f;
        this.ring.endTrim = 0.0f;
        this.ring.rotation = 0.0f;
        this.ring.startAngle = 0.0f;
        this.ring.endAngle = 0.0f;
        this.ring.rotationAngle = 0.0f;
        invalidateSelf();
    }
}
