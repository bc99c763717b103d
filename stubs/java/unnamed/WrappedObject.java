// Stand-in for a Play Services ads wrapped image (IObjectWrapper), plain.
package unnamed;

public interface WrappedObject {
}
