// Stand-in for the Play Services ads INativeAdImage stub base, plain.
package unnamed;

public abstract class ImageStub {
    public abstract WrappedObject getImage();
}
