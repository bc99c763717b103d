// Stand-in for a Play Services ads badge animation frame, plain.
package unnamed;

public class FrameSource {
    public WrappedObject getImageHolder() {
        return null;
    }
}
