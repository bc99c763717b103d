// Stand-in for the Play Services ads native image over an INativeAdImage, plain.
package unnamed;

public class NativeImage extends NativeAdBase.Image {
    public final MediaDescriptor descriptor;

    public NativeImage(MediaDescriptor descriptor) {
        this.descriptor = descriptor;
    }
}
