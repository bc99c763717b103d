/*
 * Immutable value of two integer sizes, a depth and a scale, compared and hashed by all four; the
 * two-argument constructor sets depth 0 and scale 1.0.
 */
package unnamed;

/**
 * 마진 클래스.
 */
public final class Margins {
    /**
     * Zero sizes with the defaults depth 0 and scale 1.0.
     */
    public static final Margins EMPTY;

    public final int width;
    public final int height;
    public final int depth;
    public final float scale;

    static {
        EMPTY = new Margins(0, 0);
    }

    public Margins(int width, int height) {
        this.width = width;
        this.height = height;
        this.depth = 0;
        this.scale = 1.0f;
    }

    @Override
    public boolean equals(Object obj) {
        boolean isEqual = false;
        if (this == obj) {
            return true;
        }
        if (obj instanceof Margins) {
            Margins other = (Margins) obj;
            if (this.width == other.width && this.height == other.height && this.depth == other.depth && this.scale == other.scale) {
                isEqual = true;
            }
        }
        return isEqual;
    }

    @Override
    public int hashCode() {
        // Example: EMPTY hashes to 217·31·31·31 = 6464647 plus the raw bits of 1.0f, 1065353216,
        // giving 1071817863.
        return ((((((217 + this.width) * 31) + this.height) * 31) + this.depth) * 31) + Float.floatToRawIntBits(this.scale);
    }

    public Margins(int width, int height, int zIndex, float zoomFactor) {
        this.width = width;
        this.height = height;
        this.depth = zIndex;
        this.scale = zoomFactor;
    }
}
