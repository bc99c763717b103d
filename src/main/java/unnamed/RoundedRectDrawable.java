/*
 * Static helpers that size a rounded-rectangle shadow from its corner radius and maximum shadow
 * size; with corner padding, each adds (1 - cos 45°) times the shadow size.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public abstract class RoundedRectDrawable extends Drawable {

   public static final double COS_45 = Math.cos(Math.toRadians(45.0D));


   public static float computeShadowOffset(float cornerRadius, float maxShadowSize, boolean addPaddingForCorners) {
      // Example: radius 10 and max shadow 8 with padding give about 0.2929 * 8 + 10 = 12.34;
      // without padding the result is just 10.
      return addPaddingForCorners?(float)((1.0D - COS_45) * (double)maxShadowSize + (double)cornerRadius):cornerRadius;
   }

   public static float computeShadowSize(float cornerRadius, float maxShadowSize, boolean addPaddingForCorners) {
      // Example: radius 10 and max shadow 8 with padding give 15 + 2.34 = 17.34; without padding
      // the result is 15.
      return addPaddingForCorners?(float)((double)(1.5F * cornerRadius) + (1.0D - COS_45) * (double)maxShadowSize):1.5F * cornerRadius;
   }
}
