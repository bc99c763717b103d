// Stand-in for a Play Services ads native image holder, plain.
package unnamed;

public class ImageHolder {
    public WrappedObject getPreviewInfo() {
        return null;
    }
}
