// Stand-in for the Play Services ads NativeAd base and its Image, plain.
package unnamed;

public class NativeAdBase {
    public abstract static class Image {
    }
}
